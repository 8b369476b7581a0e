/*
 * Shows the user's cart grouped by supplier and lets them select, delete, change quantities,
 * re-pick a specification and start checkout. Every server call goes through getKeep with an
 * integer method code: 0 loads the cart, 1 changes a quantity, 2 deletes, 3 fetches SKU data, 4
 * re-picks a specification and 5 checks goods before checkout. Success and Failure switch on that
 * same code. Cart beans in shoppingCartInfos carry selection and enable flags, and setMoney totals
 * from those flags. The specification sheet is driven by skuInfo, allNo, countMax and count, which
 * the quantity controls and jrgwc() clamp against.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.GuessLikeAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.DetailsOfGoodsAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingCartLVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingCartStandardLVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.GuessLikeInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartGoodsInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShoppingCartStandardInfo;
import com.sysaro.xianmai.bean.shoppingmall.SkuInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.BanGridview;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.CheckDoubleRequestHelper;
import net.zalvovan.util.XmImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */
public class ShoppingCartActivity extends BaseOfActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    /**
     * Grid of recommended goods filled from the guessLike array; onItemClick opens the tapped
     * item's detail page.
     */
    @ViewInject(R.id.gridView)
    private BanGridview gridView;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.tool)
    private View tool;

    @ViewInject(R.id.toolText)
    private TextView toolText;

    @ViewInject(R.id.listView)
    private ListView listView;

    /**
     * Empty-cart view; Success case 0 shows it only when the parsed cart has no suppliers.
     */
    @ViewInject(R.id.nullCart)
    private LinearLayout nullCart;

    /**
     * 合计金额
     */
    @ViewInject(R.id.money)
    public TextView money;

    /**
     * 可得分佣总金额
     */
    @ViewInject(R.id.allCommission)
    public TextView allCommission;

    /**
     * 整体可得分佣布局
     */
    @ViewInject(R.id.linearLayout_allCommission)
    public LinearLayout linearLayout_allCommission;

    /**
     * 猜你喜欢布局
     */
    @ViewInject(R.id.guessyoulike)
    public LinearLayout guessyoulike;

    /**
     * 商品数量
     */
    @ViewInject(R.id.buyNum)
    private TextView buyNum;

    /**
     * Select-all box. setAll pushes its state into every enabled supplier and goods, and the
     * per-row checkbox handlers recompute it afterwards.
     */
    @ViewInject(R.id.checkBox_all)
    public CheckBox checkBox_all;

    /**
     * Built once in setListViewData over shoppingCartInfos and only notified afterwards.
     * analysisContent clears and refills that same list object in place, so the adapter keeps
     * seeing current data.
     */
    ShoppingCartLVAdapter adapter;

    /**
     * Delete bar, visible only while the toolbar is in edit mode.
     */
    @ViewInject(R.id.linearLayout_Del)
    public LinearLayout linearLayout_Del;

    /**
     * 规格弹窗
     */
    @ViewInject(R.id.popupWindow)
    public LinearLayout popupWindow;

    /**
     * Dimmed backdrop behind the specification sheet; showSKU animates its colour in and
     * hideSpecification animates it back.
     */
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;

    /**
     * Tapping this area (R.id.view) closes the specification sheet through onClick.
     */
    @ViewInject(R.id.view)
    public View view;

    /**
     * Sheet image, reloaded whenever a selection change picks a different picture.
     */
    @ViewInject(R.id.imageView)
    private ImageView imageView;

    /**
     * two_ljgm, two, confirm_ljgm and two_textView_ljgm are enabled and disabled together with the
     * re-pick buttons by setTrue and setFalse; showSKU keeps two and confirm_ljgm hidden.
     */
    @ViewInject(R.id.two_ljgm)
    private LinearLayout two_ljgm;

    @ViewInject(R.id.two)
    private LinearLayout two;

    @ViewInject(R.id.confirm_ljgm)
    private LinearLayout confirm_ljgm;

    /**
     * Callback for opening goods details; initialize installs one that ignores type and value and
     * calls jump with the id.
     */
    public interface EnterListener {

        /**
         * @param type  类型
         * @param id    商品ID
         * @param value 值
         */
        void onCreate(String type, String id, String value);

    }

    /**
     * 设置进入触发的监听
     *
     * @param enterListener 进入触发的监听
     */
    public void setOnEnterListener(EnterListener enterListener) {
        this.enterListener = enterListener;
    }

    public EnterListener enterListener;

    /**
     * Shows skuInfo's membership price in the sheet.
     */
    @ViewInject(R.id.pop_price)
    private TextView pop_price;

    /**
     * 库存
     */
    @ViewInject(R.id.stock)
    private TextView stock;

    /**
     * Shows skuInfo's some_platform_price; setSKUData adds a strike-through flag to its paint.
     */
    @ViewInject(R.id.pop_total_price)
    private TextView pop_total_price;

    /**
     * Lists the specification groups through adapter2, whose level buttons reflect each level's
     * state and enable flags.
     */
    @ViewInject(R.id.listView_pop)
    private ListView listView_pop;

    /**
     * Weight text: the matched combination's weight after a full selection, or weight times count
     * while the selection is partial.
     */
    @ViewInject(R.id.weight)
    private TextView weight;

    public interface StandardListener {

        void onCreate(String id, String id2, String img_url);

    }

    /**
     * 设置规格选择触发的监听
     *
     * @param listener
     */
    public void setOnStandardListener(DetailsOfGoodsActivity.StandardListener listener) {
        // Stores the listener built in setSKUData. Its first argument is a group id, compared with
        // GoodsSpec ids; the second is the clicked level id; the third is an image url used as a
        // fallback picture.
        this.listener0 = listener;
    }

    public DetailsOfGoodsActivity.StandardListener listener0;

    /**
     * Sheet quantity field; its text mirrors count, and setAccount re-clamps it on focus changes.
     */
    @ViewInject(R.id.editText_count)
    private EditText editText_count;

    /**
     * 猜你喜欢的适配器
     */
    GuessLikeAdapter guessLikeAdapter;

    /**
     * 动态加载适配器
     */
    DetailsOfGoodsAdapter adapter2;

    /**
     * Backdrop of the delete sheet that showQRCode opens and hideQRCode closes.
     */
    @ViewInject(R.id.linearLayout_root_pop_delete)
    private LinearLayout linearLayout_root_pop_delete;

    /**
     * Holds the confirmation dialog from End; R.id.confirm deletes only while it is showing, and
     * R.id.cancel closes it.
     */
    PopupWindow delCartPopupWindow;

    @ViewInject(R.id.popupWindow_delete)
    public LinearLayout popupWindow_delete;

    @ViewInject(R.id.view_delete)
    public View view_delete;

    /**
     * Callback for deleting; initialize installs one that stores the id in the shared id field and
     * opens the delete sheet.
     */
    public interface DeleteListener {

        /**
         * @param type  类型
         * @param id    商品ID
         * @param value 值
         */
        void onCreate(String type, String id, String value);

    }

    /**
     * 设置删除触发的监听
     *
     * @param listener
     */
    public void setOnDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public DeleteListener listener;

    /**
     * two_jrgwc and confirm_jrgwc are disabled while a re-pick request's progress popup is up and
     * re-enabled from its dismiss listener.
     */
    @ViewInject(R.id.two_jrgwc)
    private LinearLayout two_jrgwc;

    @ViewInject(R.id.confirm_jrgwc)
    private LinearLayout confirm_jrgwc;

    /**
     * sku接口返回结果
     */
    SkuInfo skuInfo;

    @ViewInject(R.id.two_textView_ljgm)
    private TextView two_textView_ljgm;

    /**
     * Maps a clicked level id to the levels in other groups that its selection made unavailable. A
     * list is re-enabled and its entry removed when that level is deselected, and
     * setPOPStandardNum clears the whole map.
     */
    HashMap<String, List<SkuInfo.GoodsSpec.Level>> allNo = new HashMap<>();

    /**
     * Shared target id, reused with two meanings: a goods id for getSKUData and the re-pick
     * request, or a comma-joined list of cart row ids for deletion, set by End or the delete
     * listener.
     */
    String id;

    /**
     * 商品图片
     */
    String oneUrl;

    /**
     * Id of the combination matched once every group has a selected level; jrgwc() sends it as
     * spec_goods_id.
     */
    String spec_goods_id;

    /**
     * Combination id the cart row had before re-picking; R.id.reelect copies it from the row
     * holder.
     */
    String old_spec_goods_id;

    /**
     * Names of the matched combination; each level click resets it to empty, and only a full match
     * sets it again.
     */
    String spec_names = "";

    /**
     * 最大数量
     */
    int countMax = 0;

    /**
     * Refresh callback type; initialize installs the MyOrderGoodsActivity variant, which simply
     * calls setLoadData.
     */
    public interface RefreshListener {

        void onCreate();

    }

    /**
     * 设置刷新触发的监听
     *
     * @param refreshListener
     */
    public void setOnRefreshListener(MyOrderGoodsActivity.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;

    }

    public MyOrderGoodsActivity.RefreshListener refreshListener;

    /**
     * 重量
     */
    String wei = "0";

    /**
     * 商品数量
     */
    int count = 1;

    /**
     * goods_ids, goods_spec_ids and goods_num are parallel underscore-joined lists built on
     * R.id.qjs. Position n in each list belongs to the same cart row.
     */
    String goods_ids;

    String goods_spec_ids;

    String goods_num;

    int hint = 0;

    /**
     * Progress popup for the SKU request. It is kept in a field rather than in the objects array,
     * so the method 3 callbacks read it from here.
     */
    PopupWindow loadingWindow;

    /**
     * reload and loading are toggled by setReloadState.
     */
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.loading)
    private LinearLayout loading;

    /**
     * Last quantity warning dialog. While it is showing, the add and confirm clicks return early.
     * The focus listener resets it to null so the zero-quantity warning can appear again.
     */
    PopupWindow popupWindowAddBC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart);
        // Fills every @ViewInject field; nothing that touches a view may run before this call.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    /**
     * 初始化设置
     */
    private void initialize() {
        // Starts the cart request before the adapters exist. This works because shoppingCartInfos
        // is still empty, so setLoadData skips setAll, which needs adapter.
        setLoadData();
        setTitle();
        // Creates adapter and guessLikeAdapter, which Success case 0 notifies.
        setListViewData();
        setOnDeleteListener(new DeleteListener() {

            @Override
            public void onCreate(String type, String id, String value) {
                // Stores the cart row id in the shared id field that deletegwc sends.
                ShoppingCartActivity.this.id = id;
                showQRCode();
            }
        });
        //进入事件回调
        setOnEnterListener(new EnterListener() {

            @Override
            public void onCreate(String type, String id, String value) {
                jump(id);
            }
        });

        // 刷新事件回调
        setOnRefreshListener(new MyOrderGoodsActivity.RefreshListener() {

            @Override
            public void onCreate() {
                // Refreshing reloads the whole cart from the server.
                setLoadData();
            }
        });
    }

    /**
     * 进入商品详情
     *
     * @param id
     */
    public void jump(String id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(ShoppingCartActivity.this, DetailsOfGoodsActivity.class);
        bundle.putString("id", id);
        bundle.putBoolean("have", false);
        intent.putExtras(bundle);
        // Request code 701 makes onActivityResult zero the totals and reload the cart when the
        // detail page returns result 1.
        startActivityForResult(intent, 701);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("购物车");
        toolText.setText("编辑");
        tool.setVisibility(View.VISIBLE);
    }

    /**
     * 设置加载页面状态
     *
     * @param state
     */
    public void setReloadState(int state) {
        // State 1 shows the loading view and 2 hides both views so the content shows; 0 and any
        // other value show the reload view.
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
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置ListView
     */
    public void setListViewData() {
        // Clears the shared list in place before the adapter wraps it, so later refills by
        // analysisContent appear after notifyDataSetChanged.
        shoppingCartInfos.clear();
        adapter = new ShoppingCartLVAdapter(shoppingCartInfos, ShoppingCartActivity.this);
        listView.setAdapter(adapter);
        guessLikeAdapter = new GuessLikeAdapter(guessLikeInfos, ShoppingCartActivity.this);
        gridView.setAdapter(guessLikeAdapter);
        setContetOneHeight();
    }

    /**
     * 动态设置listview的高度
     */
    public void setContetOneHeight() {
        // Sets the list height to the sum of every row's measured height, using the adapter
        // currently attached to the list.
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes a zero MeasureSpec, meaning UNSPECIFIED on both axes, so each
            // row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 设置商品数量
     *
     * @param holder 商品项
     * @param num    数量
     */
    public void setNum(ShoppingCartStandardLVAdapter.Holder holder, int num) {
        // Finds the supplier by holder.supplier_id, then the goods by holder.id, and stores the
        // new count as a string. Both loops stop at the first match.
        for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
            if (holder.supplier_id.equals(shoppingCartInfo.getSupplier_id())) {
                for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                    if (holder.id.equals(goodsInfos.getId())) {
                        goodsInfos.setNum("" + num);
                        break;
                    }
                }
                break;
            }
        }
        // Redraws the rows and recomputes totals at once. onClick then sends the change through
        // jrgwc, and a failure there reloads the cart from the server.
        adapter.notifyDataSetChanged();
        setMoney();
    }

    /**
     * 获取SKU信息
     *
     * @param id
     */
    public void getSKUData(String id) {
        // The request is sent and a progress popup shown only when Account.judgeRegister returns
        // true.
        if (Account.judgeRegister(this, 100, true)) {
            loadingWindow = new MyDialog().popupProgressDialog(this);
            MyApplication MyApplication = (MyApplication) this.getApplicationContext();
            AbRequestParams params = new AbRequestParams();
            String url = MyApplication.getURL() + getString(R.string.Port_Sku);
            params.put("token", Account.getToken());
            params.put("goods_id", id);
            // Method 3: Success parses the reply into skuInfo and shows the sheet. Both callbacks
            // dismiss loadingWindow if it is showing.
            getKeep(null, url, params, 3, null, ShoppingCartActivity.this);
        }
    }

    /**
     * 显示规格
     */
    public void showSKU() {
        // Nothing to show until a SKU response has been stored.
        if (skuInfo == null) {
            return;
        }
        // Rebuilds the sheet's data and listeners before it animates in.
        setSKUData();
        // Here the sheet only serves re-picking, so the buy-now rows stay hidden.
        confirm_ljgm.setVisibility(View.GONE);
        two.setVisibility(View.GONE);
        linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_show));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORA, OtherStatic.COLORB);
    }

    /**
     * 规格数据
     */
    public void setSKUData() {
        pop_price.setText(skuInfo.getMembership_price());
        stock.setText(skuInfo.getStock());
        pop_total_price.setText(skuInfo.getSome_platform_price());
        // OR-ing STRIKE_THRU_TEXT_FLAG into the existing flags keeps the paint's other flags.
        pop_total_price.getPaint().setFlags(pop_total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        List<SkuInfo.GoodsSpec> goodsSpecList = skuInfo.getGoods_spec();
        // With a single group, each combination's spec_item_ids is compared whole to a level id. A
        // level with a combination whose store_count is "0" starts disabled. Example: levels "1"
        // and "2" with combinations "1" (stock "0") and "2" (stock "4") leave only level "2"
        // enabled.
        if (1 == goodsSpecList.size()) {
            //单规格
            List<SkuInfo.GoodsSpec.Level> levels = goodsSpecList.get(0).getLevel();
            for (int i = 0; i < levels.size(); i++) {
                SkuInfo.GoodsSpec.Level level = levels.get(i);
                String id = level.getId();
                Boolean oneNo = false;
                for (int k = 0; k < skuInfo.getSpec_goods_ids().size(); k++) {
                    SkuInfo.SpecGoodsIds specGoodsIds = skuInfo.getSpec_goods_ids().get(k);
                    if (id.equals(specGoodsIds.getSpec_item_ids()) && "0".equals(specGoodsIds.getStore_count())) {
                        //等于0表示无库存
                        oneNo = true;
                    }
                }
                if (oneNo) {
                    //设置为不可点击状态
                    level.setEnableState(false);
                }
            }
        }

        // Runs on every level click. It finds the in-stock combinations containing the clicked
        // level, disables levels in other groups that appear in none of them, toggles the clicked
        // level, then derives stock, image, weight, countMax and message from whatever is
        // selected.
        setOnStandardListener(new DetailsOfGoodsActivity.StandardListener() {

            @Override
            public void onCreate(String id, String id2, String img_url) {
                spec_names = "";
                //当前点击的项是否为选中状态
                Boolean oneNo = false;
                //包含所点击项且有库存的组合
                List<SkuInfo.SpecGoodsIds> ids = new ArrayList<>();
                // Collects combinations that include the clicked level and have a non-empty
                // store_count other than "0". Example: combinations "1,3" (5), "1,4" (0) and "2,3"
                // (2); clicking level "1" keeps only "1,3".
                for (int i = 0; i < skuInfo.getSpec_goods_ids().size(); i++) {
                    SkuInfo.SpecGoodsIds specGoodsIds = skuInfo.getSpec_goods_ids().get(i);
                    String string = specGoodsIds.getStore_count();
                    String[] strS = specGoodsIds.getSpec_item_ids().split(",");
                    for (int j = 0; j < strS.length; j++) {
                        String str = strS[j];
                        if (id2.equals(str)) {
                            //如果不等于0表示有库存
                            if (!"0".equals(string) && !TextUtils.isEmpty(string)) {
                                ids.add(specGoodsIds);
                            }
                            break;
                        }
                    }
                }

                // Reuses the clicked level's exclusion list, creating it on first click, and
                // empties it so it is rebuilt from current stock.
                List<SkuInfo.GoodsSpec.Level> exclude = allNo.get(id2);
                if (exclude == null) {
                    exclude = new ArrayList<>();
                    allNo.put(id2, exclude);
                }
                exclude.clear();

                // In every other group, a level found in none of the collected combinations joins
                // the list. Continuing the example with group-two levels "3" and "4": "3" appears
                // in "1,3" and "4" does not, so "4" is excluded.
                for (int i = 0; i < skuInfo.getGoods_spec().size(); i++) {
                    SkuInfo.GoodsSpec goodsSpec = skuInfo.getGoods_spec().get(i);
                    if (!id.equals(goodsSpec.getId())) {
                        //其他规格中不在任何有库存组合里的项需要排除
                        for (int k = 0; k < goodsSpec.getLevel().size(); k++) {
                            SkuInfo.GoodsSpec.Level level = goodsSpec.getLevel().get(k);
                            Boolean isIn = false;
                            for (int j = 0; j < ids.size(); j++) {
                                String[] strS = ids.get(j).getSpec_item_ids().split(",");
                                for (int m = 0; m < strS.length; m++) {
                                    if (level.getId().equals(strS[m])) {
                                        isIn = true;
                                        break;
                                    }
                                }
                                if (isIn) {
                                    break;
                                }
                            }
                            if (!isIn) {
                                exclude.add(level);
                            }
                        }
                    }
                }

                // In the clicked group only the clicked level can end up selected: it toggles and
                // its siblings are cleared. Any level left unselected releases its exclusions:
                // those levels are re-enabled and its allNo entry removed. So clicking a selected
                // level again undoes what its selection disabled.
                for (int i = 0; i < skuInfo.getGoods_spec().size(); i++) {
                    SkuInfo.GoodsSpec goodsSpec = skuInfo.getGoods_spec().get(i);
                    if (id.equals(goodsSpec.getId())) {
                        //设置选择状态
                        for (int k = 0; k < goodsSpec.getLevel().size(); k++) {
                            SkuInfo.GoodsSpec.Level level = goodsSpec.getLevel().get(k);
                            if (id2.equals(level.getId())) {
                                //设置选择状态
                                level.setState(!level.getState());
                                oneNo = level.getState();
                            } else {
                                level.setState(false);
                            }
                            if (!level.getState()) {
                                List<SkuInfo.GoodsSpec.Level> list = allNo.get(level.getId());
                                if (list != null) {
                                    for (int j = 0; j < list.size(); j++) {
                                        list.get(j).setEnableState(true);
                                    }
                                    list.clear();
                                    allNo.remove(level.getId());
                                }
                            }
                        }
                        break;
                    }
                }

                // Re-disables every list still in allNo, because a level released above may still
                // be excluded by another selected level.
                for (Object key : allNo.keySet()) {
                    List<SkuInfo.GoodsSpec.Level> levels = allNo.get(key);
                    if (levels != null) {
                        for (int i = 0; i < levels.size(); i++) {
                            levels.get(i).setEnableState(false);
                        }
                    }
                }

                // Maps group index, as a string, to that group's selected level. A group without
                // one gets a "请选择" hint built from its name. The selection is complete when
                // map.size equals the number of groups.
                Map<String, SkuInfo.GoodsSpec.Level> map = new HashMap<>();
                for (int i = 0; i < skuInfo.getGoods_spec().size(); i++) {
                    SkuInfo.GoodsSpec goodsSpec = skuInfo.getGoods_spec().get(i);
                    //该规格是否未选择
                    Boolean isNew = true;
                    for (int k = 0; k < goodsSpec.getLevel().size(); k++) {
                        SkuInfo.GoodsSpec.Level level = goodsSpec.getLevel().get(k);
                        if (level.getState()) {
                            map.put(i + "", level);
                            isNew = false;
                        }
                    }
                    if (isNew) {
                        goodsSpec.setTitleHint("请选择" + goodsSpec.getSpec_name());
                    } else {
                        goodsSpec.setTitleHint("");
                    }
                }
                // Redraws the level buttons with the new selected and enabled flags.
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }

                // Full selection: a combination matches when every id in it equals a selected
                // level. Keys are read as "0".."n-1", which all exist because every group has a
                // selection here. Example: selecting "1" and "3" matches "1,3" with findNumber 2 =
                // length 2, so stock shows 5 and countMax becomes 5.
                if (map.size() == skuInfo.getGoods_spec().size()) {
                    //规则选择完毕
                    for (int i = 0; i < skuInfo.getSpec_goods_ids().size(); i++) {
                        SkuInfo.SpecGoodsIds specGoodsIds = skuInfo.getSpec_goods_ids().get(i);
                        String[] strS = specGoodsIds.getSpec_item_ids().split(",");
                        int findNumber = 0;
                        for (int j = 0; j < strS.length; j++) {
                            String str = strS[j];
                            for (int k = 0; k < map.size(); k++) {
                                SkuInfo.GoodsSpec.Level level = map.get(k + "");
                                String idValue = level.getId();
                                if (str.equals(idValue)) {
                                    findNumber++;
                                }
                            }

                        }
                        if (findNumber == strS.length) {
                            stock.setText(specGoodsIds.getStore_count());
                            String string = specGoodsIds.getStore_count();
                            spec_goods_id = specGoodsIds.getId();
                            spec_names = specGoodsIds.getSpec_names();
                            // An empty store_count leaves countMax as it was.
                            if (!TextUtils.isEmpty(string)) {
                                countMax = Integer.parseInt(string);
                            }
                            wei = specGoodsIds.getWeight();
                            try {
                                Double.parseDouble(wei);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            weight.setText(specGoodsIds.getWeight());
                            ImageView imageView = new ImageView(ShoppingCartActivity.this);
                            // Falls back to the image passed with the click when the combination
                            // has none.
                            String imgUrl = specGoodsIds.getSpec_img();
                            if (TextUtils.isEmpty(imgUrl)) {
                                imgUrl = img_url;
                            }
                            XmImageLoader.loadImage( getActivity(), imageView, imgUrl);
                            XmImageLoader.loadImage( getActivity(), ShoppingCartActivity.this.imageView, imgUrl);
                        }
                    }
                    // Clears message unless countMax is 0; an empty message lets confirm_jrgwc go
                    // ahead.
                    setEnableTrue();
                } else {
                    //未全部选择规格
                    if (map.size() == 0) {
                        stock.setText(skuInfo.getStock());
                        XmImageLoader.loadImage( getActivity(), imageView, oneUrl);
                        String string = skuInfo.getStock();
                        if (!TextUtils.isEmpty(string)) {
                            countMax = Integer.parseInt(string);
                        }

                    } else {
                        String imgUrl = null;
                        // oneNo is true when the click just selected a level, so the passed image
                        // is used. After a deselection, the image comes from the last level
                        // iterated out of map.
                        if (oneNo) {
                            imgUrl = img_url;
                        } else {
                            SkuInfo.GoodsSpec.Level level = null;
                            for (Object key : map.keySet()) {
                                level = map.get(key);
                            }
                            if (level != null) {
                                imgUrl = level.getImg_url();
                            }
                        }
                        /**
                         * 网络图片
                         */
                        XmImageLoader.loadImage( getActivity(), imageView, imgUrl);
                        // Partial selection: countMax sums the stock of in-stock combinations that
                        // contain every selected level. Example with only "1" selected: "1,3" (5)
                        // counts and "2,3" (2) does not, giving 5.
                        countMax = 0;
                        for (int i = 0; i < skuInfo.getSpec_goods_ids().size(); i++) {
                            SkuInfo.SpecGoodsIds specGoodsIds = skuInfo.getSpec_goods_ids().get(i);
                            String stator = specGoodsIds.getStore_count();
                            if ("0".equals(stator) || TextUtils.isEmpty(stator)) {
                                continue;
                            }
                            String[] strS = specGoodsIds.getSpec_item_ids().split(",");
                            int findNumber = 0;
                            for (int j = 0; j < strS.length; j++) {
                                String str = strS[j];
                                //判断该单元是否在当前选中的多选单元之中
                                Boolean isIn = false;
                                for (int k = 0; k < map.size(); k++) {
                                    for (Object key : map.keySet()) {
                                        SkuInfo.GoodsSpec.Level level = map.get(key);
                                        if (level != null) {
                                            String idValue = level.getId();
                                            if (str.equals(idValue)) {
                                                isIn = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (isIn) {
                                    findNumber++;
                                }
                            }
                            // findNumber counts the combination's ids that are among the selected
                            // levels; reaching map.size means all selected levels are in it.
                            if (findNumber >= map.size()) {
                                countMax += Integer.parseInt(stator);
                            }
                        }
                        stock.setText(countMax + "");
                    }
                    // Sets message to "请选择商品规格", or "库存不足" at zero stock, so confirm_jrgwc ignores
                    // clicks until the selection is complete.
                    setEnableFalse();
                    wei = skuInfo.getWeight();
                    double value1 = 0;
                    try {
                        value1 = Double.parseDouble(wei);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Shows weight times count. Example: weight "0.5" and count 3 show 1.5. When
                    // the product is 0, which includes a weight that fails to parse, the raw
                    // weight string is shown.
                    value1 = value1 * count;
                    if (0 == value1) {
                        weight.setText(skuInfo.getWeight());
                    } else {
                        weight.setText(value1 + "");
                    }
                }
                // Enables or disables all purchase controls from the new countMax.
                setEnable();
            }
        });
        // Initial quantity from goods-level stock: stock 0 gives count 0, and a count above stock
        // or at or below 0 becomes 1. Example: stock "10" with count 12 gives 1; stock "3" with
        // count 0 gives 1.
        String value = skuInfo.getStock();
        if (!TextUtils.isEmpty(value)) {
            countMax = Integer.parseInt(value);
        }
        if (0 == countMax) {
            count = 0;
        } else if (count > countMax) {
            count = 1;
        } else if (countMax > 0 && count == 0) {
            count = 1;
        }
        if (countMax > 0 && count <= 0) {
            count = 1;
        }
        editText_count.setText("" + count);
        //处理重量
        wei = skuInfo.getWeight();
        try {
            Double.parseDouble(wei);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        weight.setText(skuInfo.getWeight());
        // With groups present the sheet starts in choose-a-specification mode and message blocks
        // confirming. Without groups, message depends only on stock.
        if (skuInfo.getGoods_spec().size() > 0) {
            adapter2 = new DetailsOfGoodsAdapter(skuInfo.getGoods_spec(), ShoppingCartActivity.this);
            listView_pop.setAdapter(adapter2);
            setEnableFalse();
        } else {
            setEnableTrue();
        }
        setEnable();
        //数量输入监听
        editText_count.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(s.toString())) {
                    if (countMax > 0) {
                        setAccount(1);
                        Selection.setSelection(editText_count.getText(), 1);
                    }

                }
            }
        });

        // When focus changes, the typed quantity is clamped through setAccount. Empty text becomes
        // 1, and unparseable text counts as 0, which setAccount raises to 1. popupWindowAddBC is
        // cleared first so the warning can show again.
        editText_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                popupWindowAddBC = null;
                if (editText_count.length() > 0) {
                    int num = 0;
                    try {
                        num = Integer.parseInt(editText_count.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setAccount(num);
                } else {
                    setAccount(1);
                }

            }
        });
    }

    /**
     * 规格库存重置
     */
    public void setPOPStandardNum() {
        // setLayout shows the sheet from the current level states. The resets below then clear
        // every selection and exclusion, and Success case 3 calls showSKU again afterwards.
        setLayout();
        allNo.clear();
        if (skuInfo == null) {
            return;
        }
        // Every level becomes unselected and enabled.
        for (int i = 0; i < skuInfo.getGoods_spec().size(); i++) {
            SkuInfo.GoodsSpec goodsSpec = skuInfo.getGoods_spec().get(i);
            for (int k = 0; k < goodsSpec.getLevel().size(); k++) {
                SkuInfo.GoodsSpec.Level level = goodsSpec.getLevel().get(k);
                level.setState(false);
                level.setEnableState(true);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Back to goods-level stock, image and weight.
        stock.setText(skuInfo.getStock());
        XmImageLoader.loadImage(getActivity(), imageView, oneUrl);
        String string = skuInfo.getStock();
        if (!TextUtils.isEmpty(string)) {
            countMax = Integer.parseInt(string);
        }
        // The quantity starts at 1, or at 0 when stock is 0.
        if (0 == countMax) {
            count = 0;
        } else {
            count = 1;
        }
        if (countMax > 0 && count <= 0) {
            count = 1;
        }
        editText_count.setText(count + "");
        weight.setText(skuInfo.getWeight());
    }

    /**
     * 显示删除
     */
    public void showQRCode() {
        // Opens the delete sheet. ARGB alpha 85 tints the backdrop, which then animates from
        // OtherStatic.COLORA to COLORB.
        linearLayout_root_pop_delete.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindow_delete.setVisibility(View.VISIBLE);
        popupWindow_delete.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_show));
        view_delete.setVisibility(View.VISIBLE);
        view_delete.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_delete, OtherStatic.COLORA, OtherStatic.COLORB);
    }

    /**
     * 隐藏删除
     */
    public void hideQRCode() {
        // Acts only when the sheet is visible, so repeated hides do not replay the closing
        // animation.
        if (View.GONE != popupWindow_delete.getVisibility()) {
            linearLayout_root_pop_delete.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindow_delete.setVisibility(View.GONE);
            popupWindow_delete.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_hiden));
            view_delete.setVisibility(View.GONE);
            view_delete.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_hiden_null));
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop_delete, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }

    /**
     * 隐藏规格
     */
    public void hideSpecification() {
        // Acts only when the sheet is visible; the colour animation runs from COLORB back to
        // COLORA.
        if (View.GONE != popupWindow.getVisibility()) {
            linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindow.setVisibility(View.GONE);
            popupWindow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_hiden));
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_hiden_null));
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }

    /**
     * 全选设置
     */
    public void setAll() {
        // With an empty cart the box is unchecked and a dialog asks for goods. Otherwise the box
        // state goes to every enabled supplier and to each enabled goods inside it; disabled items
        // keep their state.
        if (shoppingCartInfos.size() <= 0) {
            checkBox_all.setChecked(false);
            MyDialog.popupDialog(this, this, "提示", "请先添加您要购买的商品", "", "确定", true, false);
        } else {
            for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                if (shoppingCartInfo.getEnable()) {
                    shoppingCartInfo.setState(checkBox_all.isChecked());
                    for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                        if (goodsInfos.getEnable()) {
                            goodsInfos.setState(checkBox_all.isChecked());
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            setMoney();
        }
    }

    /**
     * 钱设置
     */
    public void setMoney() {
        // Only goods whose state is true count. A quantity adds to the badge only when its price
        // is non-empty, while commission is added whenever its own value is non-empty. Example:
        // price "12.50", num "2" and commission "1.2" give ￥25.00, (2) and ￥2.40.
        double price_allum = 0;
        int num_allum = 0;
        double commission_price_allum = 0;

        for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
            for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                if (goodsInfos.getState()) {
                    String price = goodsInfos.getShop_price();
                    // num must be a decimal integer; Integer.parseInt throws NumberFormatException
                    // otherwise.
                    int number = Integer.parseInt(goodsInfos.getNum());
                    if (!TextUtils.isEmpty(price)) {
                        price_allum += Double.parseDouble(price) * number;
                        num_allum += number;
                    }
                    String commission_price = goodsInfos.getCommission_price();
                    if (!TextUtils.isEmpty(commission_price)) {
                        commission_price_allum += number * Double.parseDouble(commission_price);
                    }
                }
            }
        }

        // "#0.00" always prints two decimals and at least one integer digit, so 0 prints "0.00";
        // DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String formatprice = decimalFormat.format(price_allum); // format 返回的是字符串
        money.setText("￥" + formatprice);
        String formatprice_commission = decimalFormat.format(commission_price_allum); // format 返回的是字符串
        allCommission.setText("￥" + formatprice_commission);
        // Shows an empty badge instead of (0) when nothing is selected.
        if (num_allum == 0) {
            buyNum.setText("");
        } else {
            buyNum.setText("(" + num_allum + ")");
        }
    }

    /**
     * 判断是否显示分佣金额
     */
    public void setYJ() {
        Boolean showYJ = false;
        if (shoppingCartInfos.size() > 0) {
            ShoppingCartInfo shoppingCartInfo = shoppingCartInfos.get(0);
            for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                if ("1".equals(goodsInfos.getCommissionPriceState())) {
                    showYJ = true;
                }
            }
        }
        linearLayout_allCommission.setVisibility(View.GONE);
    }

    /**
     * 显示规格
     */
    public void setLayout() {
        showSKU();
    }

    /**
     * 加载数据
     */
    public void setLoadData() {
        // Leaves edit mode and clears the selection before reloading. When the cart has items,
        // setAll pushes the unchecked box into every enabled row.
        toolText.setText("编辑");
        linearLayout_Del.setVisibility(View.GONE);
        checkBox_all.setChecked(false);
        if (shoppingCartInfos.size() > 0) {
            setAll();
        }
        // Shows the loading view; Success case 0 then switches to the content or the reload view.
        setReloadState(1);
        MyApplication MyApplication = (MyApplication) this.getApplicationContext();
        String url = MyApplication.getURL() + getString(R.string.Port_CartList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, ShoppingCartActivity.this);
    }

    /**
     * 修改购物车
     *
     * @param goods_id         商品ID
     * @param num              商品数量
     * @param spec_good_string 规格ID串
     */
    public void jrgwc(String goods_id, String num, String spec_good_string) {
        // num is a delta here: onClick sends "1" or "-1" after setNum has already changed the row
        // locally. setResult(1) runs even when no request is sent.
        setResult(1);
        if (Account.judgeRegister(ShoppingCartActivity.this, 100, true)) {
            MyApplication MyApplication = (MyApplication) this.getApplicationContext();
            String url = MyApplication.getURL() + getString(R.string.Port_UpdateCart);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("goods_id", goods_id);
            params.put("num", num);
            params.put("spec_goods_id", spec_good_string);
            // Method 1 uses no progress popup. A failure or a non-1000 answer reloads the cart,
            // replacing the local change with server data.
            getKeep(null, url, params, 1, null, ShoppingCartActivity.this);
        }
    }

    /**
     * 删除购物车商品
     */
    public void deletegwc() {
        // Sends the shared id field, which End fills with comma-joined cart row ids such as "3,8".
        setResult(1);
        if (Account.judgeRegister(this, 100, true)) {
            Object[] objects = new Object[1];
            // The progress popup travels in objects so case 2 of Success and Failure can dismiss
            // it; those callbacks act only while it is still showing.
            objects[0] = new MyDialog().popupProgressDialog(this);
            MyApplication MyApplication = (MyApplication) this.getApplicationContext();
            String url = MyApplication.getURL() + getString(R.string.Port_DelCart);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("id", id);
            getKeep(null, url, params, 2, objects, ShoppingCartActivity.this);
        }
    }

    /**
     * 重选规格后更新购物车
     */
    public void jrgwc() {

        // Checks run in order: empty text, zero stock, quantity below 1, then quantity above
        // stock. Each one resets the field and returns without a request. Example with countMax 5:
        // "8" becomes 5 with a "库存不足" dialog.
        if (TextUtils.isEmpty(editText_count.getText().toString())) {
            setAccount(1);
            return;
        }
        // Text that fails to parse leaves buyCount 0, which leads to the below-1 branch.
        int buyCount = 0;
        try {
            buyCount = Integer.parseInt(editText_count.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (countMax <= 0) {
            count = 0;
            popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "库存不足", "", "确定", true, false);
            editText_count.setText(count + "");
            return;
        }

        if (buyCount <= 0) {
            count = 1;
            // The zero warning is shown only when no quantity dialog is stored.
            if (popupWindowAddBC == null) {
                popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "购买数量不能为0", "", "确定", true, false);
            }
            editText_count.setText(count + "");
            return;
        }
        if (buyCount > countMax) {
            count = countMax;
            popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "库存不足", "", "确定", true, false);
            editText_count.setText(count + "");
            return;
        }

        if (Account.judgeRegister(this, 100, true)) {
            // Both confirm buttons stay disabled until the progress popup is dismissed, blocking a
            // second submit while the request runs.
            two_jrgwc.setEnabled(false);
            confirm_jrgwc.setEnabled(false);
            final PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    two_jrgwc.setEnabled(true);
                    confirm_jrgwc.setEnabled(true);
                }
            });
            Object[] objects = new Object[1];
            objects[0] = popupWindow;
            MyApplication myApplication = (MyApplication) this.getApplicationContext();
            String url = myApplication.getURL() + getString(R.string.Port_ReelectCart);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            // Sends the goods id and old combination id saved by R.id.reelect, together with the
            // newly matched spec_goods_id.
            params.put("goods_id", id);
            params.put("num", editText_count.getText().toString());
            params.put("spec_goods_id", spec_goods_id);
            params.put("old_spec_goods_id", old_spec_goods_id);
            getKeep(null, url, params, 4, objects, ShoppingCartActivity.this);
        }
    }

    /**
     * 检查商品购买
     */
    public void CheckGoodsBuy() {
        // Sends the three underscore-joined lists built on R.id.qjs; Success case 5 passes the
        // same strings on to order confirmation.
        if (Account.judgeRegister(this, 100, true)) {
            Object[] objects = new Object[1];
            objects[0] = new MyDialog().popupProgressDialog(this);
            MyApplication MyApplication = (MyApplication) this.getApplicationContext();
            String url = MyApplication.getURL() + getString(R.string.Port_CheckGoodsBuy);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            params.put("goods_ids", goods_ids);
            params.put("goods_spec_ids", goods_spec_ids);
            params.put("goods_num", goods_num);
            getKeep(null, url, params, 5, objects, ShoppingCartActivity.this);
        }
    }

    /**
     * 请求失败
     *
     * @param message 消息
     * @param method  请求
     * @param e       异常
     * @param objects 参数列表
     */
    @Override
    public void Failure(Message message, int method, Throwable e, Object[] objects) {
        PopupWindow popupWindow = null;
        // By method code: 0 shows the reload view and 1 reloads the cart. Codes 2, 4 and 5 dismiss
        // their progress popup from objects and toast only if it was still showing. Code 3 does
        // the same with loadingWindow.
        switch (method) {
            case 0:
                setReloadState(0);//设置加载失败
                Hint.showToast(ShoppingCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                break;
            case 1:
                Hint.showToast(ShoppingCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                setLoadData();
                break;
            case 2:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(ShoppingCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 3:
                if (null != loadingWindow) {
                    if (loadingWindow.isShowing()) {
                        loadingWindow.dismiss();
                        Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 4:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(ShoppingCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            case 5:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Hint.showToast(ShoppingCartActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 成功返回
     *
     * @param message 消息
     * @param method  请求
     * @param content 内容
     * @param objects 参数列表
     */
    @Override
    public void Success(Message message, int method, String content, Object[] objects) {
        PopupWindow popupWindow = null;
        // isPop stays true unless case 0 parses a non-empty data payload; it then picks between
        // the reload view and the content.
        Boolean isPop = true;
        switch (method) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //获取状态码
                    String code = jsonObject.getString("code");
                    //获取提示信息
                    final String tips = jsonObject.getString("message");
                    // "1000" marks success and "5001" opens MyDialog.popupForbidden with an update
                    // button. Any other code shows the server message in a dialog.
                    if ("1000".equals(code)) {
                        //正确返回结果
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonData = new JSONObject(data);
                            // goodsListCard is required; without it getJSONArray throws
                            // JSONException, the rest is skipped and the reload view shows.
                            JSONArray jsonArray = jsonData.getJSONArray("goodsListCard");
                            analysisContent(jsonArray);
                            //猜你喜欢
                            if (jsonData.has("guessLike")) {
                                JSONArray jsonArrayGuessLike = jsonData.getJSONArray("guessLike");
                                analysisGuessLike(jsonArrayGuessLike);
                            }
                            // The empty-cart view shows only when no supplier was parsed.
                            nullCart.setVisibility(shoppingCartInfos.size() > 0 ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            guessLikeAdapter.notifyDataSetChanged();
                            //猜你喜欢
                            guessyoulike.setVisibility(guessLikeInfos.size() > 0 ? View.VISIBLE : View.GONE);
                            setYJ();
                            isPop = false;
                        }
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", tips, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", tips, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isPop) {
                    setReloadState(0);
                } else {
                    setReloadState(2);
                }
                break;
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    final String tips = jsonObject.getString("message");
                    // A success reply needs no UI work because setNum already updated the row;
                    // anything else reloads the cart.
                    if (!"1000".equals(code)) {
                        setLoadData();
                        if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", tips, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", tips, "", "确定", true, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setLoadData();
                }
                break;
            case 2:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                // The reply is handled only while the progress popup is still showing. If the
                // popup was dismissed before the reply, nothing is parsed and the cart is not
                // reloaded.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        //获取状态码
                        String code = jsonObject.getString("code");
                        //获取提示信息
                        final String tips = jsonObject.getString("message");
                        if ("1000".equals(code)) {
                            //正确返回结果
                            setResult(1);
                            setLoadData();
                            MyDialog.popupDialog(this, this, "提示", tips, "", "确定", true, false);
                        } else if ("5001".equals(code)) {
                            MyDialog.popupForbidden(this, this, "提示", tips, "立即更新");
                        } else {
                            MyDialog.popupDialog(this, this, "提示", tips, "", "确定", true, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (null != loadingWindow) {
                    if (loadingWindow.isShowing()) {
                        loadingWindow.dismiss();
                    }
                }
                // Parsing and code checks are left to GsonStatic. On success, skuInfo is replaced,
                // levels are reset and the sheet is shown; onFail and onJsonParserFail do nothing.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, SkuInfo.class, new GsonStatic.SimpleSucceedCallBack<SkuInfo>() {
                    @Override
                    public void onSuceed(SkuInfo object, String content) {
                        skuInfo = object;
                        setPOPStandardNum();
                        showSKU();
                    }

                    @Override
                    public void onFail(int code) {
                    }

                    @Override
                    public void onJsonParserFail() {
                    }
                });
                break;
            case 4:
                // Unlike case 2, the reply is parsed whether or not the popup was still showing;
                // success reloads the cart to show the re-picked row.
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //获取状态码
                    String code = jsonObject.getString("code");
                    //获取提示信息
                    final String tips = jsonObject.getString("message");
                    if ("1000".equals(code)) {
                        //正确返回结果
                        setLoadData();
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", tips, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", tips, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                if (objects != null && objects.length > 0) {
                    popupWindow = (PopupWindow) objects[0];
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //获取状态码
                    String code = jsonObject.getString("code");
                    //获取提示信息
                    final String tips = jsonObject.getString("message");
                    // On success the same three strings go to ConfirmAnOrderActivity under request
                    // 702, whose result 1 makes onActivityResult reload. Other codes reload the
                    // cart once the message dialog closes.
                    if ("1000".equals(code)) {
                        //正确返回结果
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(ShoppingCartActivity.this, ConfirmAnOrderActivity.class);
                        bundle.putString("goods_ids", goods_ids);
                        bundle.putString("goods_spec_ids", goods_spec_ids);
                        bundle.putString("goods_num", goods_num);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 702);
                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(this, this, "提示", tips, "立即更新");
                    } else {
                        MyDialog.popupDialog(this, this, "提示", tips, "", "确定", true, false).setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setLoadData();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分析结果
     *
     * @param jsonArray 数组
     */
    public void analysisContent(JSONArray jsonArray) {
        // Refills the shared list in place. A supplier is enabled when at least one of its goods
        // is enabled. A JSONException stops the loop and keeps the suppliers already added.
        shoppingCartInfos.clear();
        JSONObject jsonObject;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                //商铺
                String supplier_name = jsonObject.getString("supplier_name");
                String supplier_id = jsonObject.getString("supplier_id");
                //商品列表
                JSONArray goods_array = jsonObject.getJSONArray("goods");
                List<ShoppingCartGoodsInfo> goodsInfos = analysisGoodsLevel(goods_array);
                //判断该店铺是否可用
                Boolean enable = false;
                for (ShoppingCartGoodsInfo goodsInfo : goodsInfos) {
                    if (goodsInfo.getEnable()) {
                        enable = true;
                    }
                }
                ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo(supplier_name, supplier_id, goodsInfos, false, enable);
                shoppingCartInfos.add(shoppingCartInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分析猜你喜欢
     *
     * @param jsonArray json数组
     */
    public void analysisGuessLike(JSONArray jsonArray) {
        // Each key is read with getString, so one missing key ends parsing and leaves only the
        // items before it.
        guessLikeInfos.clear();
        JSONObject jsonObject;
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                //商品列表
                jsonObject = jsonArray.getJSONObject(i);
                GuessLikeInfo guessLikeInfo;
                guessLikeInfo = new GuessLikeInfo(
                        jsonObject.getString("id")
                        , jsonObject.getString("name")
                        , jsonObject.getString("shop_price")
                        , jsonObject.getString("market_price")
                        , jsonObject.getString("sales_volume")
                        , jsonObject.getString("start_sales_volume")
                        , jsonObject.getString("user_fee")
                        , jsonObject.getString("url")
                        , jsonObject.getString("is_seckill")
                        , jsonObject.getString("membership_price")
                        , jsonObject.getString("some_platform_price")
                        , jsonObject.getString("had_discount")
                );
                guessLikeInfos.add(guessLikeInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分析种类
     *
     * @param jsonArray 参数列表
     * @return 列表
     */
    public List<ShoppingCartGoodsInfo> analysisGoodsLevel(JSONArray jsonArray) {
        // time is read once, so every row's end time shares the same base.
        List<ShoppingCartGoodsInfo> goodsInfos = new ArrayList<ShoppingCartGoodsInfo>();
        JSONObject jsonObject;
        try {
            long time = System.currentTimeMillis();
            for (int i = 0; i < jsonArray.length(); i++) {
                ShoppingCartGoodsInfo goodsInfo;
                jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArrayStandard = jsonObject.getJSONArray("spec_name_list");
                List<ShoppingCartStandardInfo> shoppingCartStandardInfos = analysisStandard(jsonArrayStandard);
                String goods_status = jsonObject.getString("goods_status");
                String store_count = jsonObject.getString("store_count");
                // Goods are enabled only when goods_status is "0"; every row starts unselected.
                Boolean enable = "0".equals(goods_status) ? true : false;
                goodsInfo = new ShoppingCartGoodsInfo(
                        jsonObject.getString("id")
                        , jsonObject.getString("name")
                        , jsonObject.getString("url")
                        , jsonObject.getString("goods_id")
                        , jsonObject.getString("shop_price")
                        , jsonObject.getString("market_price")
                        , jsonObject.getString("num")
                        , shoppingCartStandardInfos
                        , jsonObject.getString("spec_goods_id")
                        , null, store_count, false
                        , jsonObject.getString("commission_price")
                        , jsonObject.getString("status")
                        , jsonObject.getString("is_seckill")
                        , jsonObject.getInt("surplus_time")
                        , goods_status
                        , jsonObject.getString("seckill_state")
                        , enable
                );
                // End time in milliseconds: surplus_time seconds from the shared base. Example:
                // surplus_time 120 at base T gives T + 120000.
                goodsInfo.setEndTime(goodsInfo.getSurplus_time() * 1000 + time);
                goodsInfos.add(goodsInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsInfos;
    }

    /**
     * 规格成员
     *
     * @param jsonArray 数组
     * @return 列表
     */
    public List<ShoppingCartStandardInfo> analysisStandard(JSONArray jsonArray) {
        // Keeps only spec_name from each entry; on a parse error the names read so far are
        // returned.
        List<ShoppingCartStandardInfo> shoppingCartStandardInfos = new ArrayList<ShoppingCartStandardInfo>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ShoppingCartStandardInfo shoppingCartStandardInfot = new ShoppingCartStandardInfo(jsonObject.getString("spec_name"));
                shoppingCartStandardInfos.add(shoppingCartStandardInfot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shoppingCartStandardInfos;
    }

    /**
     * 购物车数据
     */
    List<ShoppingCartInfo> shoppingCartInfos = new ArrayList<>();

    /**
     * 猜你喜欢
     */
    List<GuessLikeInfo> guessLikeInfos = new ArrayList<>();

    /**
     * 设置为可用状态
     */
    public void setEnableTrue() {
        // message is what confirm_jrgwc checks: an empty value lets it go ahead, and "库存不足" blocks
        // it at zero stock.
        if (countMax == 0) {
            message = "库存不足";
        } else {
            message = "";
        }
    }

    /**
     * 设置为不可用
     */
    public void setEnableFalse() {
        // Even with stock, this blocks confirm_jrgwc with "请选择商品规格" until every group has a
        // selection.
        if (countMax == 0) {
            message = "库存不足";
        } else {
            message = "请选择商品规格";
        }
    }

    String message = "";

    /**
     * 设置是否可以点击的状态
     */
    public void setEnable() {
        // countMax 0 disables all five purchase controls; any other value enables them.
        if (countMax == 0) {
            setFalse();
        } else {
            setTrue();
        }
    }

    /**
     * 设置成不可以点
     */
    public void setFalse() {
        confirm_jrgwc.setEnabled(false);
        confirm_ljgm.setEnabled(false);
        two_jrgwc.setEnabled(false);
        two_ljgm.setEnabled(false);
        two_textView_ljgm.setEnabled(false);
    }

    /**
     * 设置成可以点
     */
    public void setTrue() {
        confirm_jrgwc.setEnabled(true);
        confirm_ljgm.setEnabled(true);
        two_jrgwc.setEnabled(true);
        two_ljgm.setEnabled(true);
        two_textView_ljgm.setEnabled(true);
    }

    /**
     * 设置数量
     *
     * @param num 数量
     */
    public void setAccount(int num) {
        // Clamps to 1..countMax, or to 0 with no stock, and writes the result to the field.
        // Example with countMax 5: 0 gives 1 (warning only if no quantity dialog is stored), 9
        // gives 5 with "库存不足", 3 stays 3.
        if (countMax <= 0) {
            count = 0;
        } else {
            if (num <= 0) {
                count = 1;
                if (popupWindowAddBC == null) {
                    popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "购买数量不能为0", "", "确定", true, false);
                }
            } else if (num > countMax) {
                count = countMax;
                popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "库存不足", "", "确定", true, false);
            } else {
                count = num;
            }
        }
        editText_count.setText(count + "");
    }

    /**
     * 点击事件
     *
     * @param v 控件
     */
    @OnClick({R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload, R.id.x, R.id.del, R.id.delete, R.id.view_delete, R.id.cancel, R.id.view, R.id.qjs, R.id.select, R.id.subtract, R.id.add, R.id.back, R.id.checkBox_all, R.id.tool, R.id.reelect, R.id.checkBox, R.id.confirm_jrgwc, R.id.confirm, R.id.look})
    @Override
    public void onClick(View v) {
        // Handles the screen's own controls and both sheets. Row buttons carry adapter holders in
        // their tags, which the row-level branches read.
        switch (v.getId()) {
            // No break: after flipping the box, select runs the checkBox_all branch and its
            // setAll.
            case R.id.select:
                checkBox_all.setChecked(!checkBox_all.isChecked());
            case R.id.checkBox_all:
                setAll();
                break;
            case R.id.tool:
                // The toolbar text itself serves as the edit-mode flag.
                if ("编辑".equals(toolText.getText().toString())) {
                    //编辑状态
                    toolText.setText("完成");
                    linearLayout_Del.setVisibility(View.VISIBLE);
                    // Entering edit mode enables every supplier and goods, so unavailable items
                    // can also be selected for deletion, and clears all selections.
                    for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                        shoppingCartInfo.setEnable(true);
                        shoppingCartInfo.setState(false);
                        for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                            goodsInfos.setEnable(true);
                            goodsInfos.setState(false);
                        }
                    }
                } else {
                    // Leaving edit mode restores each enable flag from its record. A supplier with
                    // no enabled goods is disabled and its record cleared as well.
                    for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                        shoppingCartInfo.setEnable(shoppingCartInfo.getEnableRecord());
                        shoppingCartInfo.setState(false);
                        int count = 0;
                        for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                            goodsInfos.setEnable(goodsInfos.getEnableRecord());
                            goodsInfos.setState(false);
                            if (goodsInfos.getEnable()) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            shoppingCartInfo.setEnable(false);
                            shoppingCartInfo.setEnableRecord(false);
                        }
                    }
                    toolText.setText("编辑");
                    linearLayout_Del.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                checkBox_all.setChecked(false);
                setMoney();
                break;
            case R.id.back:
                ShoppingCartActivity.this.finish();
                break;
            // delete, cancel and view_delete fall through: delete sends the request, then the
            // confirm dialog is closed if showing, then the delete sheet is hidden.
            case R.id.delete:
                deletegwc();
            case R.id.cancel:
                if (null != delCartPopupWindow) {
                    if (delCartPopupWindow.isShowing()) {
                        delCartPopupWindow.dismiss();
                    }
                }
            case R.id.view_delete:
                hideQRCode();
                break;
            case R.id.subtract:
                // With the sheet open, - and + change the sheet quantity within 1..countMax.
                // Otherwise the tag holds a cart row, and the change is applied locally by setNum
                // and sent as a -1 or +1 delta.
                if (View.GONE != popupWindow.getVisibility()) {
                    if (count - 1 >= 1) {
                        count--;
                        editText_count.setText(count + "");
                        try {
                            Double.parseDouble(wei);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ShoppingCartStandardLVAdapter.Holder holder = (ShoppingCartStandardLVAdapter.Holder) v.getTag();
                    if (null != holder) {
                        if (holder.count - 1 >= 1) {
                            setNum(holder, holder.count - 1);
                            jrgwc(holder.goods_id, "-1", holder.spec_goods_id);
                        }
                    }
                }
                break;
            case R.id.add:
                if (View.GONE != popupWindow.getVisibility()) {
                    if (count + 1 <= countMax) {
                        count++;
                        editText_count.setText(count + "");
                        try {
                            Double.parseDouble(wei);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Does not stack a second stock warning while one is showing.
                        if (null != popupWindowAddBC && popupWindowAddBC.isShowing()) {
                            return;
                        }
                        popupWindowAddBC = MyDialog.popupDialog(this, this, "提示", "库存不足", "", "确定", true, false);
                    }
                } else {
                    ShoppingCartStandardLVAdapter.Holder holder = (ShoppingCartStandardLVAdapter.Holder) v.getTag();
                    if (null != holder) {
                        // The row limit comes from holder.countMax, not from the sheet's countMax.
                        if (holder.count + 1 <= holder.countMax) {
                            setNum(holder, holder.count + 1);
                            jrgwc(holder.goods_id, "1", holder.spec_goods_id);
                        } else {
                            Hint.showToast(ShoppingCartActivity.this, "库存不足", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case R.id.checkBox:
                // Supplier checkbox: sets the supplier and its enabled goods, then checks
                // select-all only if no enabled supplier is left unchecked.
                Boolean checkBox = ((CheckBox) v).isChecked();
                ShoppingCartLVAdapter.Holder shopping_cart_holder = (ShoppingCartLVAdapter.Holder) v.getTag();
                for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                    if (shopping_cart_holder.supplier_id.equals(shoppingCartInfo.getSupplier_id())) {
                        shoppingCartInfo.setState(checkBox);
                        for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                            if (goodsInfos.getEnable()) {
                                goodsInfos.setState(checkBox);
                            }
                        }
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                Boolean all = false;
                for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                    if (!shoppingCartInfo.getState()) {
                        if (shoppingCartInfo.getEnable()) {
                            all = true;
                        }
                    }
                }
                if (all) {
                    checkBox_all.setChecked(false);
                } else {
                    checkBox_all.setChecked(true);
                }
                setMoney();
                break;
            case R.id.reelect:
                ShoppingCartStandardLVAdapter.Holder holder = (ShoppingCartStandardLVAdapter.Holder) v.getTag();
                if (null != holder) {
                    // Remembers the row's combination and goods id before fetching SKU data. The
                    // flow continues in Success case 3 and ends in jrgwc() after confirm_jrgwc.
                    old_spec_goods_id = holder.spec_goods_id;
                    id = holder.goods_id;
                    getSKUData(id);
                }
                break;
            case R.id.qjs:
                MyApplication MyApplication = (MyApplication) this.getApplicationContext();
                String url = MyApplication.getURL() + getString(R.string.Port_ConfirmOrder);
                // Returns without building anything when the helper reports this URL as a repeated
                // request.
                if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
                    return;
                }

                // Builds parallel underscore-joined lists from selected goods that have a goods
                // id, combination id and num. Example: rows (5, 9, 2) and (7, 11, 1) give "5_7",
                // "9_11" and "2_1".
                goods_ids = "";
                goods_spec_ids = "";
                goods_num = "";
                for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                    for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                        String goods_id = goodsInfos.getGoods_id();
                        String spec_goods_id = goodsInfos.getSpec_goods_id();
                        String num = goodsInfos.getNum();
                        if (goodsInfos.getState() && !TextUtils.isEmpty(goods_id) && !TextUtils.isEmpty(spec_goods_id) && !TextUtils.isEmpty(num)) {
                            if (TextUtils.isEmpty(goods_ids)) {
                                goods_ids = goods_id;
                            } else {
                                goods_ids = goods_ids + "_" + goods_id;
                            }
                            if (TextUtils.isEmpty(goods_spec_ids)) {
                                goods_spec_ids = spec_goods_id;
                            } else {
                                goods_spec_ids = goods_spec_ids + "_" + spec_goods_id;
                            }
                            if (TextUtils.isEmpty(goods_num)) {
                                goods_num = num;
                            } else {
                                goods_num = goods_num + "_" + num;
                            }
                        }
                    }
                }
                if (shoppingCartInfos.size() <= 0) {
                    MyDialog.popupDialog(this, this, "提示", "请先添加您要购买的商品", "", "确定", true, false);
                } else {
                    if (TextUtils.isEmpty(goods_ids) || TextUtils.isEmpty(goods_spec_ids) || TextUtils.isEmpty(goods_num)) {
                        MyDialog.popupDialog(this, this, "提示", "请选择您要购买的商品", "", "确定", true, false);
                    } else {
                        CheckGoodsBuy();
                    }
                }
                break;
            case R.id.del:
                // End builds the id list and asks for confirmation before anything is sent.
                End();
                break;
            case R.id.confirm:
                // Deletes only from an open confirmation dialog, closing it first.
                if (null != delCartPopupWindow) {
                    if (delCartPopupWindow.isShowing()) {
                        delCartPopupWindow.dismiss();
                        deletegwc();
                    }
                }
                break;
            case R.id.x:
            case R.id.view:
                hideSpecification();
                break;
            case R.id.confirm_jrgwc:
                // A non-empty message means zero stock or an incomplete selection, so the click is
                // ignored.
                if (!TextUtils.isEmpty(message)) {
                    break;
                }
                if (null != popupWindowAddBC && popupWindowAddBC.isShowing()) {
                    return;
                }
                jrgwc();
                hideSpecification();
                break;
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                // Each control on the failure view retries the cart load.
                setLoadData();
                break;
            case R.id.look:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 删除购物车
     */
    public void End() {
        // Collects selected cart row ids, not goods ids, into the shared id field, comma-joined.
        // The empty-cart check runs after building, and the no-selection check then reads the
        // result.
        id = "";
        goods_ids = "";
        goods_spec_ids = "";
        goods_num = "";
        for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
            for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                String id = goodsInfos.getId();
                if (goodsInfos.getState() && !TextUtils.isEmpty(id)) {
                    // this.id is the field; the local id declared above shadows it inside the
                    // loop.
                    if (TextUtils.isEmpty(this.id)) {
                        this.id = id;
                    } else {
                        this.id = this.id + "," + id;
                    }
                }
            }
        }
        if (shoppingCartInfos.size() <= 0) {
            MyDialog.popupDialog(this, this, "提示", "请先添加商品", "", "确定", true, false);
        } else {
            if (TextUtils.isEmpty(id)) {
                MyDialog.popupDialog(this, this, "提示", "请选择您要删除的商品", "", "确定", true, false);
            } else {
                delCartPopupWindow = MyDialog.popupDialog(this, this, "提示", "确定要删除选中的商品吗?", "取消", "确定", false, false);
            }
        }
    }

    /**
     * Check状态更改
     *
     * @param buttonView checkbox
     * @param isChecked  是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Goods checkbox: updates that goods, then checks the supplier only when every enabled
        // goods is checked. Example: 3 enabled with 2 checked leaves the supplier unchecked, and
        // checking the third checks it.
        switch (buttonView.getId()) {
            case R.id.checkBox_1:
                ShoppingCartStandardLVAdapter.Holder holder = (ShoppingCartStandardLVAdapter.Holder) buttonView.getTag();
                for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                    if (!holder.supplier_id.equals(shoppingCartInfo.getSupplier_id())) {
                        continue;
                    }
                    int number = 0;
                    int allnumber = 0;
                    for (ShoppingCartGoodsInfo goodsInfos : shoppingCartInfo.getGoods()) {
                        if (goodsInfos.getEnable()) {//可用
                            allnumber++;
                            if (holder.id.equals(goodsInfos.getId())) {
                                goodsInfos.setState(isChecked);
                            }
                            if (goodsInfos.getState()) {
                                number++;
                            }
                        }
                    }
                    if (number == 0) {
                        shoppingCartInfo.setState(false);
                    } else {
                        if (number == allnumber) {
                            shoppingCartInfo.setState(true);
                        } else {
                            shoppingCartInfo.setState(false);
                        }
                    }
                    // A supplier left with no enabled goods is disabled along with its record.
                    if (allnumber == 0) {
                        shoppingCartInfo.setEnable(false);
                        shoppingCartInfo.setEnableRecord(false);
                    }
                    break;
                }
                // Select-all is checked only when no enabled supplier remains unchecked.
                Boolean all = false;
                for (ShoppingCartInfo shoppingCartInfo : shoppingCartInfos) {
                    if (!shoppingCartInfo.getState()) {
                        if (shoppingCartInfo.getEnable()) {
                            all = true;
                        }
                    }
                }
                if (all) {
                    checkBox_all.setChecked(false);
                } else {
                    checkBox_all.setChecked(true);
                }
                adapter.notifyDataSetChanged();
                setMoney();
                break;
        }
    }

    /**
     * ListView事件回调
     *
     * @param parent   父控件
     * @param view     控件
     * @param position 位置
     * @param id       ID
     */
    @OnItemClick({R.id.gridView})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridView:
                // The tapped cell's holder carries the goods id to open.
                GuessLikeAdapter.Holder holder = (GuessLikeAdapter.Holder) view.getTag();
                jump(holder.id);
                break;
        }
    }

    /**
     * 页面跳转回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 701://商品详情
                // Returning from details with result 1 zeroes both totals before the reload
                // repopulates the cart.
                if (1 == resultCode) {
                    checkBox_all.setChecked(false);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String decimal = decimalFormat.format(0);
                    money.setText("￥" + decimal);
                    allCommission.setText("￥" + decimal);
                    setLoadData();
                }
                break;
            case 702://确认订单
                if (1 == resultCode) {
                    // After order confirmation returns result 1, that result is also set for this
                    // screen's caller, then the cart is reloaded.
                    setResult(1);
                    checkBox_all.setChecked(false);
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    String decimal = decimalFormat.format(0);
                    money.setText("￥" + decimal);
                    setLoadData();
                }
                break;
        }
    }
}
