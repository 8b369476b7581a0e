/*
 * Shows one supplier's header (logo, name, goods count, delivery time) and a paged, sortable list
 * of its goods, loaded from the supplier index endpoint with the "id" taken from the launching
 * Intent. A radio group picks the sort order, and a checkbox picks the price direction. Changing
 * either starts the SmartRefreshLayout's refresh, which calls setLoadData(true) to clear the list
 * and reset page to 0; load-more calls setLoadData(false) to fetch the next page. Replies come
 * back through Success/Failure with flag 0, and addData appends items, moves page forward and
 * turns load-more on or off. A ReloadLayer covers the screen until the first successful reply and
 * is then dropped.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.SupplierAdpter;
import com.sysaro.xianmai.bean.shoppingmall.SupplierInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * 供应商界面
 **/
public class SupplierActivity extends BaseOfActivity implements
        RadioGroup.OnCheckedChangeListener, SupplierAdpter.ItemOnClickListener {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    //动画线条
    @ViewInject(R.id.animationLine)
    private LinearLayout animationLine;
    @ViewInject(R.id.animationLineView)
    private View animationLineView;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//头部
    @ViewInject(R.id.refreshTwoList_view)
    private SmartRefreshLayout refresh_view;

    /**
     * Built in initialize, and its retry callback starts refresh_view.autoRefresh(). It is set to
     * null after the first successful load, so later failures no longer show it; Failure
     * null-checks it for that reason.
     */
    ReloadLayer reloadLayer;
    /**
     * 适配器
     */
    SupplierAdpter adapter;
    /**
     * 数据
     */
    private ArrayList<SupplierInfo.SupplierGoodsList> list;
    @ViewInject(R.id.logo_img)
    private ImageView logo_img;
    @ViewInject(R.id.name)
    private TextView name;
    ///////////////////////////////////title 设置
    @ViewInject(R.id.title)
    private TextView title;

    ///////////////////////////////////排序按钮 设置
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioButton_22)
    private RadioButton radioButton_22;
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;
    @ViewInject(R.id.radioButton_3)
    private RadioButton radioButton_3;
    @ViewInject(R.id.goods_number)
    private TextView goods_number;
    @ViewInject(R.id.deliver_time)
    private TextView deliver_time;
    @ViewInject(R.id.upBelow)
    private ImageView upBelow;
    @ViewInject(R.id.checkBox)
    private CheckBox checkBox;

    /**
     * 参数
     */
    String id = "";
    /**
     * 参数
     */
    int page = 0;
    /**
     * 上拉参数
     */
    int limit = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_supplier);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        // Runs after ViewUtils.inject because it uses the injected views, which would still be
        // null before injection.
        initialize();

    }

    /**
     * setData must run first because every request sends id as supplier_id. No request is sent
     * directly here: loading starts through refresh_view.autoRefresh(), from the reload layer's
     * callback or from a sort change.
     */
    private void initialize() {
        setData();
        setTitle();
        radioButton.setText("综合");
        radioButton_1.setText("销量");
        // radioButton_22 carries the price label, but the checked-id switches test radioButton_2;
        // onCheckedChanged copies radioButton_2's checked state onto radioButton_22.
        radioButton_22.setText("价格");
        radioButton_3.setText("最新上架");
        radioGroup.setOnCheckedChangeListener(this);
        initRefresh();
        setListView();

        reloadLayer = new ReloadLayer(this, linearLayout_root, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                refresh_view.autoRefresh();
            }
        });

    }


    /**
     * 提取数据
     */
    public void setData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // id is later sent as supplier_id and passed on unchanged to SupplierDetailsActivity.
        id = bundle.getString("id");
    }

    /**
     * 设置title
     */
    public void setTitle() {
        title.setText("供应商");
    }

    private void initRefresh() {
        // Load-more starts off and is only turned on by addData once a full page of limit items
        // has arrived.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableRefresh(true);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current list and page, so the next page is appended.
                setLoadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the list and resets page to 0 before the request.
                setLoadData(true);
            }
        });
    }

    /**
     * 初始化列表
     */
    public void setListView() {
        list = new ArrayList<>();
        // The adapter shares this list instance, and addData and setLoadData change it in place
        // and then notify. Replacing the list would disconnect it from the adapter.
        adapter = new SupplierAdpter(getActivity(), list, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLayout(SupplierInfo value) {
        XmImageLoader.loadImage(this, logo_img,
                value.getLogo_img(), R.drawable.img_game_default, R.drawable.iv_center_banner_error);
        name.setText(value.getName());
        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        goods_number.setText(value.getGoods_number());
        // The delivery time is shown with the suffix "小时内发货" appended, unlike
        // SupplierDetailsActivity, which shows the raw value.
        deliver_time.setText(value.getDeliver_time()+"小时内发货");
    }

    /**
     * bool true means a fresh load: the list is cleared and the adapter notified at once, so old
     * rows disappear before the reply, and page goes back to 0. bool false reuses the page that
     * addData last advanced.
     */
    public void setLoadData(Boolean bool) {
        if (bool) {
            list.clear();
            adapter.notifyDataSetChanged();
            page = 0;
        }

        // These defaults apply when no known button is checked. The sort value is 0 for general, 1
        // for sales, 2 for price and 3 for newest. way only changes under price: checkbox checked
        // gives "2", unchecked gives "1".
        String sort = "0";
        String way = "1";
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioButton:
                sort = "0";
                break;
            case R.id.radioButton_1:
                sort = "1";
                break;
            case R.id.radioButton_2:
                sort = "2";
                if (checkBox.isChecked())
                    way = "2";
                else
                    way = "1";
                break;
            case R.id.radioButton_3:
                sort = "3";
                break;
        }

        MyApplication My = (MyApplication) getApplicationContext();
        String url = My.getURL() + getString(R.string.Port_supplierIndex);
        AbRequestParams par = new AbRequestParams();
        par.put("token", Account.getToken());
        par.put("page", page + "");//当前页
        par.put("supplier_id", id);
        par.put("sort", sort);
        par.put("way", way);

        // Flag 0 marks this request, and Success and Failure only act on replies carrying that
        // flag.
        getKeep(null, url, par, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int flag, Throwable error, Object[] obj) {
        // Stops both indicators so the user can pull again. The reload layer only exists before
        // the first success, so a failure on a later page leaves the list visible.
        if (flag == 0) {
            refresh_view.finishRefresh();
            refresh_view.finishLoadMore();

            if (reloadLayer != null)
                reloadLayer.show();
        }

        // The error dialog is shown for any flag, but only when the error has a non-empty message.
        if (error != null && !TextUtils.isEmpty(error.getMessage()))
            MyDialog.popupDialog(getActivity(),
                    getActivity(), "提示", error.getMessage(), "", "确定", true, false);
    }

    @Override
    public void Success(Message msg, int flag, String content, Object[] obj) {
        if (flag == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, SupplierInfo.class, new GsonStatic.SimpleSucceedCallBack<SupplierInfo>() {
                @Override
                public void onSuceed(SupplierInfo Info) {
                    if (Info == null)
                        return;

                    if (Info.getSupplier_goods_list() == null)
                        refresh_view.setEnableLoadMore(false);
                    // The goods list is appended before the header is filled in. addData itself
                    // handles a null list by disabling load-more.
                    addData(Info.getSupplier_goods_list());
                    setLayout( Info);

                    if (reloadLayer != null) {
                        reloadLayer.hide();
                        // Nulled after hiding, so the layer is shown at most until the first
                        // successful load.
                        reloadLayer = null;
                    }
                }

                @Override
                public void onComplete() {
                    // Ends both indicators once the reply has been handled, whether the response
                    // was a refresh or a load-more.
                    refresh_view.finishRefresh();
                    refresh_view.finishLoadMore();
                }
            });

        }
    }

    /**
     * Example with limit 10: 10 items are appended, page goes from 0 to 1 and load-more is
     * enabled. 7 items are appended but load-more is disabled and page stays, since a short page
     * is taken as the last one. A null or empty list disables load-more and appends nothing.
     */
    private void addData(List<SupplierInfo.SupplierGoodsList> data) {
        if (data == null || data.isEmpty()) {
            refresh_view.setEnableLoadMore(false);
        } else {
            list.addAll(data);
            if (data.size() < limit)
                refresh_view.setEnableLoadMore(false);
            else {
                page++;
                refresh_view.setEnableLoadMore(true);
            }
        }
        // An empty list needs no notify here, because a refresh already notified right after
        // clearing it.
        if (!list.isEmpty())
            adapter.notifyDataSetChanged();


    }


    /**
     * Handles the back button, repeated taps on the price button and the supplier-details link.
     */
    @OnClick({R.id.back, R.id.radioButton_2, R.id.supplierDetails})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.radioButton_2:
                // Each tap on price flips the checkbox, which switches way between "1" and "2" in
                // setLoadData, and then refreshes. onCheckedChanged skips its own refresh for this
                // button, so one tap starts one refresh.
                checkBox.setChecked(!checkBox.isChecked());
                refresh_view.autoRefresh();
                break;
            case R.id.supplierDetails:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), SupplierDetailsActivity.class);
                // Passes the same supplier id on to the details screen.
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // b1 is the x position of the newly checked button, and the underline is moved by b1 minus
        // its current x. For example, a button at x 200 and an underline at x 50 give an offset of
        // 150.
        int b1 = 0;
        Boolean bool = true;
        switch (checkedId) {
            case R.id.radioButton:
                b1 = (int) radioButton.getX();
                break;
            case R.id.radioButton_1:
                b1 = (int) radioButton_1.getX();
                break;
            case R.id.radioButton_2:
                b1 = (int) radioButton_2.getX();
                // For price, the checkbox reset and the refresh are left to onClick, which also
                // toggles the direction.
                bool = false;
                break;
            case R.id.radioButton_3:
                b1 = (int) radioButton_3.getX();
                break;
        }
        // Keeps radioButton_22 in step with radioButton_2. The checkbox is only visible under
        // price, and upBelow is visible under every other sort.
        radioButton_22.setChecked(radioButton_2.isChecked());
        upBelow.setVisibility(radioButton_2.isChecked() ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(radioButton_2.isChecked() ? View.VISIBLE : View.GONE);

        OtherStatic otherStatic = new OtherStatic();
        otherStatic.slideview(animationLine, 0, b1 - animationLine.getX());
        if (bool) {
            // Leaving price clears the direction flag, so a later price selection starts again
            // from the unchecked state before its tap toggles it.
            checkBox.setChecked(false);
            refresh_view.autoRefresh();
        }
    }

    @Override
    public void onItemOnClick(View view, String id) {
        // Clicks on items without an id are ignored. The detail screen also receives have=true.
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), DetailsOfGoodsActivity.class);
            //传递商品ID给详情界面
            bundle.putString("id", id + "");
            bundle.putBoolean("have", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
