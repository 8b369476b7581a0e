/*
 * Shows a category's goods in a pull-to-refresh list. Around the list sit sort tabs
 * (comprehensive, sales, price), a goods-source filter dialog, a sort popup and a row of
 * sub-category tabs built from the first server reply that lists any. Each change of tab, sort
 * direction, filter or sub-category ends in refresh(), and the refresh layout then calls
 * setLoadData, which turns the current tab and checkbox state into sort and way and sends the
 * request through getKeep. Replies come back to Success or Failure, which merge the page into
 * goodsListInfos through analysisContent and then call setLayer to stop the animations and decide
 * whether load more stays enabled. The fields id, sort, way, from_type, limit, pulldown and total
 * carry the state between these steps.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.CategoryGVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.CategoryAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.TypeLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.TypeselectInfo;
import com.sysaro.xianmai.bean.shoppingmall.CategoryInfo;
import com.sysaro.xianmai.bean.shoppingmall.GoodsListInfo;
import com.sysaro.xianmai.bean.shoppingmall.TypeInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.RefresScrollView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click, list-item and radio-group listener for its own views; onCheckedChanged
 * receives both the sort tabs in radioGroup and the sub-category tabs in typeselect and tells them
 * apart by id.
 */
public class CategoryListActivity extends BaseOfActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Category id read from the "id" extra and sent as cid; picking a sub-category tab replaces it
     * with that tab's tag.
     */
    String id;
    /**
     * Callback the filter dialog uses to hand back the chosen goods source, where "0" means all
     * sources.
     */
    public interface FiltrateListener {
        void onSelect(String fromType);
    }



    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.listView_popupWindow)
    private ListView listView_popupWindow;
    @ViewInject(R.id.typeselect)
    private RadioGroup typeselect;

    @ViewInject(R.id.refresh_view)
    private SmartRefreshLayout refresh_view;

    @ViewInject(R.id.popupWindow)
    public LinearLayout popupWindow;//选项框
    /**
     * Dimming overlay shown with the sort popup; clicking it closes the popup.
     */
    @ViewInject(R.id.view)
    public View view;


    @ViewInject(R.id.type)
    private ImageView type;


    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;//综合


    @ViewInject(R.id.upBelow_1)
    private ImageView upBelow_1;//销量上下箭头

    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;//销量
    /**
     * Label whose checked state onCheckedChanged copies from radioButton_1 and which setControl
     * styles; radioButton_22 and radioButton_33 do the same for price and filter.
     */
    @ViewInject(R.id.radioButton_11)
    private RadioButton radioButton_11;//销量
    /**
     * Holds the sales sort direction: when checked, setLoadData sends way "2", otherwise way "1".
     */
    @ViewInject(R.id.checkBox_1)
    private CheckBox checkBox_1;


    @ViewInject(R.id.upBelow_2)
    private ImageView upBelow_2;//价格上下箭头
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;//价格
    @ViewInject(R.id.radioButton_22)
    private RadioButton radioButton_22;//价格
    @ViewInject(R.id.checkBox_2)
    private CheckBox checkBox_2;

    /**
     * Declared as a CheckBox, and checked while a source filter other than "0" is active.
     */
    @ViewInject(R.id.radioButton_3)
    private CheckBox radioButton_3;//筛选

    @ViewInject(R.id.radioButton_33)
    private RadioButton radioButton_33;//筛选

    @ViewInject(R.id.checkBox_3)
    private CheckBox checkBox_3;
    /**
     * Underline that is resized to the checked sub-category tab's width and slid under that tab.
     */
    @ViewInject(R.id.animationLine)
    private View animationLine;






    CategoryAdapter adapter;
    TypeLVAdapter typeAdapter;

    /**
     * Goods source options with types "0", "1" and "2" that the filter dialog offers; setData
     * preselects the first.
     */
    List<TriphaseInfo> triphases = new ArrayList<>();
    String from_type = "0";//接口字段区分商品来源
    /**
     * Sort code that setLoadData rebuilds on refresh: "4" for the comprehensive tab, "1" for
     * sales, "2" for price, and "0" when none of these is checked.
     */
    String sort = "0";//筛选
    /**
     * Direction code: "1" unless the checked tab's checkbox is checked, in which case it is "2".
     */
    String way = "0";//筛选升序或降序
    /**
     * Type of the popup entry picked last, matching one of the TypeInfo types "0", "1" or "2"; it
     * is "-1" before any pick.
     */
    String selcetType = "-1";//筛选type

    List<TypeInfo> typeInfos = new ArrayList<>();
    /**
     * Sub-category tabs, filled from the first reply that carries a category list and then reused.
     */
    LinkedList<TypeselectInfo> cateListInfos = new LinkedList<>();
    List<GoodsListInfo> goodsListInfos = new ArrayList<>();
    /**
     * Page index sent as limit. A refresh resets it to 0 and each non-empty page adds one, so
     * after two non-empty pages the next load more asks for limit 2.
     */
    int limit = 0;
    String keyword = "";
    /**
     * True for a refresh that replaces the list, false for a load more that appends to it.
     */
    Boolean pulldown = true;
    private FiltrateListener listener;

    /**
     * Count that setLayer compares with the list size; Success sets it one above the size while
     * pages keep arriving.
     */
    int total = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorylist);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);


        initialize();
    }

    /**
     * setData must run before initRefresh, because the refresh that initRefresh starts sends id as
     * cid.
     */
    private void initialize() {
        setData();
        setTitle();


        // Entries of the sort popup; onItemClick maps their type strings onto the sort tabs.
        typeInfos.clear();
        TypeInfo typeInfo1 = new TypeInfo("0", "销量由高到低", false);
        TypeInfo typeInfo2 = new TypeInfo("1", "价格由高到低", false);
        TypeInfo typeInfo3 = new TypeInfo("2", "价格由低到高", false);
        typeInfos.add(typeInfo1);
        typeInfos.add(typeInfo2);
        typeInfos.add(typeInfo3);

        typeAdapter = new TypeLVAdapter(typeInfos, this);
        listView_popupWindow.setAdapter(typeAdapter);


        radioButton.setText("综合");
        radioButton_11.setText("销量");
        radioButton_22.setText("价格");
        radioButton_33.setText("筛选");
        // Sets the comprehensive tab to bold 16sp or normal 14sp from its starting checked state;
        // onCheckedChanged styles it after later changes.
        setControl(radioButton.isChecked(), radioButton);

        radioGroup.setOnCheckedChangeListener(this);

        initRefresh();
        initListView();
    }


    private void initRefresh() {
        // Load more stays off until setLayer sees a non-empty page; autoRefresh then starts the
        // first load through onRefresh.
        refresh_view.setEnableLoadMore(false);
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载
                // pulldown tells setLoadData to keep the stored sort and analysisContent to
                // append, instead of rebuilding and replacing.
                pulldown = false;
                setLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                pulldown = true;
                setLoadData();
            }
        });

        refresh_view.autoRefresh();
    }

    private void initListView() {
        adapter = new CategoryAdapter(getActivity(), goodsListInfos);
        listView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);
    }

    public void setData() {
        Intent intent = getIntent();
        // The starting Intent must carry an "id" extra; getExtras() returns null when there are no
        // extras, and this call would then throw.
        id = intent.getExtras().getString("id");
        triphases.clear();
        triphases.add(new TriphaseInfo(null, "0", "全部", true));
        triphases.add(new TriphaseInfo(null, "1", "自营商品", false));
        triphases.add(new TriphaseInfo(null, "2", "淘宝商品", false));

    }

    public void setTitle() {
        title.setText("");
        toolText.setText("搜索");
    }


    /**
     * Shows the sort popup and the overlay with their animations and fades the root background; it
     * does not check whether the popup is already shown, so onClick calls it only when the popup
     * is GONE.
     */
    public void showQRCode() {
        linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_show_taskhall));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORA, OtherStatic.COLORB);
    }


    public void hideQRCode() {
        // Acts only while the popup is visible, so onCheckedChanged and onItemClick can call it
        // without checking first.
        if (View.GONE != popupWindow.getVisibility()) {
            linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindow.setVisibility(View.GONE);
            popupWindow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_hiden_taskhall));
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_hiden_null));
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }

    /**
     * Rebuilds the sub-category tabs from cateListInfos. Each inflated tab gets its index as id
     * and its cid as tag. The tab whose cid equals id ends up checked, otherwise the first one,
     * and the underline is placed after the first layout pass.
     */
    public void setTypeselect() {
        typeselect.removeAllViews();
        for (int i = 0; i < cateListInfos.size(); i++) {
            TypeselectInfo info = cateListInfos.get(i);

            // Inside this loop the local view and radioButton shadow the fields of the same names.
            View view = LayoutInflater.from(this).inflate(R.layout.item_typeselect, null);
            RadioButton radioButton = view.findViewById(R.id.title);
            radioButton.setText(info.getTitle());
            radioButton.setTag(info.getCid());
            if (i == 0) {
                radioButton.setChecked(true);

                // Widths and X positions are still zero before layout, so sizing the underline
                // waits for the first global layout, and the listener then removes itself so it
                // runs once.
                radioButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Reads whichever tab is checked at that moment, which is the tab matching
                        // id if there is one, not necessarily this first tab.
                        RadioButton radioButton = CategoryListActivity.this.findViewById(typeselect.getCheckedRadioButtonId());
                        ViewGroup.LayoutParams params2 = animationLine.getLayoutParams();
                        params2.width = radioButton.getWidth();
                        params2.height = getResources().getDimensionPixelSize(R.dimen.dip_2);
                        animationLine.setLayoutParams(params2);
                        int x = (int) radioButton.getX();
                        new OtherStatic().slideview(animationLine, 0, x - animationLine.getX());
                        radioButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
            }
            // Ids 0 to n-1 let typeselect track the checked tab; the default branch of
            // onCheckedChanged looks them up again with findViewById.
            radioButton.setId(i);
            typeselect.addView(view, i);

            // Checking after addView lets the RadioGroup uncheck the first tab. The group's
            // listener is attached only after the loop, so these checks start no load.
            if (id.equals(info.getCid())) {
                radioButton.setChecked(true);
            }

        }
        typeselect.setOnCheckedChangeListener(this);


    }

    /**
     * Disables the popup button and every child of the given group; enableRadioGroup reverses this
     * on failure and on a reply with status 0.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        type.setEnabled(false);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            child.setEnabled(false);
        }
    }

    public void enableRadioGroup(RadioGroup radioGroup) {
        type.setEnabled(true);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            child.setEnabled(true);
        }
    }

    public void refresh() {
        refresh_view.autoRefresh();
    }

    /**
     * Stops the refresh and load-more animations, then allows load more only while total exceeds
     * the list size. With 20 goods after a non-empty page, total is 21 and load more stays on. An
     * empty page sets total to 20, which turns it off and passes true to adapter.setShowLoadAll.
     */
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        boolean state = total > goodsListInfos.size();
        refresh_view.setEnableLoadMore(state);

        adapter.setShowLoadAll(!state);
        adapter.notifyDataSetChanged();

    }

    //region ==================联网相关==================
    public void setLoadData() {
        // Server base URL from the application object, followed by the category goods path.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_CategoryGoods);
        AbRequestParams params = new AbRequestParams();

        Message msg = new Message();
        // A refresh rebuilds sort and way from the tabs, while load more reuses the values stored
        // by the last refresh so that all pages follow one order.
        if (pulldown) {
            sort = "0";//筛选
            way = "1";//筛选升序或降序
            // For example, the price tab with checkBox_2 checked sends sort "2" and way "2"; the
            // comprehensive tab always sends way "1".
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.radioButton:
                    sort = "4";
                    break;
                case R.id.radioButton_1:
                    sort = "1";
                    if (checkBox_1.isChecked())
                        way = "2";
                    else
                        way = "1";
                    break;
                case R.id.radioButton_2:
                    sort = "2";
                    if (checkBox_2.isChecked())
                        way = "2";
                    else
                        way = "1";
                    break;
            }
            // A refresh always asks for page 0 with action "2"; load more sends the current limit
            // with action "1".
            limit = 0;
            msg.what = 1;

            params.put("sort", sort);
            params.put("way", way);
            params.put("action", "2");
        } else {
            msg.what = 4;
            params.put("token", Account.getToken());
            params.put("cid", id);
            params.put("sort", sort);
            params.put("way", way);
            params.put("action", "1");
        }

        // token and cid are put in both branches; from_type comes from the filter dialog, and
        // limit is sent as a string.
        params.put("token", Account.getToken());
        params.put("cid", id);
        params.put("from_type", from_type);
        params.put("limit", "" + limit);
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int StatusCode, Throwable throwable, Object[] ss) {
        enableRadioGroup(typeselect);
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", throwable.getMessage(), "", "确定", true, false);
        }
        setLayer();
    }

    @Override
    public void Success(Message msg, int StatusCode, String content, Object[] ss) {
        // A reply with any other status code does nothing in this method, so the list and the
        // load-more setting stay as they were.
        if (StatusCode == 0) {
            enableRadioGroup(typeselect);
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, CategoryInfo.class, new GsonStatic.SimpleSucceedCallBack<CategoryInfo>() {
                @Override
                public void onSuceed(CategoryInfo object) {
                    List<GoodsListInfo> goods_list = object.getGoods_list();
                    // Passes the field pulldown, so a refresh replaces the list and a load more
                    // appends to it.
                    analysisContent(goods_list, pulldown);

                    //本页有数据时保留加载更多
                    if (goods_list == null || goods_list.size() == 0) {
                        total = goodsListInfos.size();
                    } else {
                        total = goodsListInfos.size() + 1;
                    }


                    String cate_title = object.getCate_title();
                    if (!TextUtils.isEmpty(cate_title)) {
                        title.setText(cate_title);
                    }
                    // The tabs are built only once; if the first replies carry no categories, a
                    // later reply tries again.
                    if (cateListInfos.size() <= 0) {
                        analysisCateList(object.getCate_list());
                        setTypeselect();
                    }

                    setLayer();
                }

                @Override
                public void onFail(int type) {
                    setLayer();
                }

                @Override
                public void onJsonParserFail() {
                    setLayer();
                }

                @Override
                public void onComplete() {
                    setLayer();
                }
            });
        }
    }


    /**
     * A null list leaves cateListInfos empty.
     */
    public void analysisCateList(List<TypeselectInfo> list) {
        cateListInfos.clear();
        if (list != null)
            cateListInfos.addAll(list);

    }

    /**
     * limit grows only when a page is non-empty. A null list adds nothing, though on a refresh
     * goodsListInfos has already been emptied.
     */
    public void analysisContent(List<GoodsListInfo> list, Boolean pulldown) {
        if (pulldown) {
            goodsListInfos.clear();
        }
        if (list != null) {
            if (list.size() > 0) {
                limit++;
            }
            goodsListInfos.addAll(list);
        }
    }
    //endregion


    @Override
    @OnClick({R.id.back, R.id.tool, R.id.radioButton_1, R.id.radioButton_2, R.id.radioButton_3, R.id.view, R.id.type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type:
                // The popup button toggles the sort popup; the overlay view only closes it.
                if (View.GONE == popupWindow.getVisibility()) {
                    showQRCode();
                } else {
                    hideQRCode();
                }
                break;
            case R.id.view:
                hideQRCode();
                break;
            case R.id.back:
                finish();
                break;
            // A tap on the sales or price tab flips its checkbox, which reverses way for the
            // refresh that follows.
            case R.id.radioButton_1:
                checkBox_1.setChecked(!checkBox_1.isChecked());
                refresh();
                break;
            case R.id.radioButton_2:
                checkBox_2.setChecked(!checkBox_2.isChecked());
                refresh();
                break;
            case R.id.radioButton_3:
                // The dialog lists triphases and reports the chosen source type through
                // FiltrateListener.
                MyDialog.popFiltrateDialog(this, triphases, new FiltrateListener() {
                    @Override
                    public void onSelect(String fromType) {
                        from_type = fromType;
                        // For any source other than "0", the filter tab, its label and its
                        // checkbox show as checked and the label turns bold; the list then reloads
                        // with the new from_type.
                        radioButton_3.setChecked(!"0".equals(fromType));
                        Boolean checked = radioButton_3.isChecked();
                        radioButton_3.setChecked(checked);
                        radioButton_33.setChecked(checked);
                        checkBox_3.setChecked(checked);
                        setControl(checked, radioButton_33);
                        refresh();
                    }
                });

                break;
            case R.id.tool:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    @OnItemClick(R.id.listView_popupWindow)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listView_popupWindow:
                // The picked entry's type comes from the row's holder; the loop below updates
                // every entry so that only the matching one keeps its selected state.
                TypeLVAdapter.Holder holder = (TypeLVAdapter.Holder) view.getTag();
                selcetType = holder.type;

                for (int i = 0; i < typeInfos.size(); i++) {
                    TypeInfo info = typeInfos.get(i);
                    if (selcetType.equals(info.getType())) {
                        info.setState(true);
                    } else {
                        info.setState(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                // The entry is set on the sort tabs that the request is built from: the sales tab
                // with way "1" (high to low), or the price tab with way "1" or "2" (low to high).
                if ("0".equals(selcetType)) {
                    radioButton_1.setChecked(true);
                    checkBox_1.setChecked(false);
                } else {
                    radioButton_2.setChecked(true);
                    checkBox_2.setChecked("2".equals(selcetType));
                }

                // Closes the popup, then reloads with the sort tab and direction set above.
                hideQRCode();
                refresh();
                break;

            case R.id.gridView:
                CategoryGVAdapter.Holder gholder = (CategoryGVAdapter.Holder) view.getTag();
                GoodsListInfo gInfo = gholder.info;


                // Goods type "1" opens DetailsOfGoodsActivity with the id in a Bundle, and "2"
                // opens DetailOfGoodsActivtiyTB with the id as an extra; other types do nothing.
                // Both use request code 701, which onActivityResult checks.
                if ("1".equals(gInfo.getGoods_type())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, DetailsOfGoodsActivity.class);
                    bundle.putString("id",gInfo.getId());
                    intent.putExtras(bundle);
                    startActivityForResult(intent,701);
                } else if ("2".equals(gInfo.getGoods_type())) {
                    Intent intent = new Intent(this, DetailOfGoodsActivtiyTB.class);
                    intent.putExtra("id", gInfo.getId());
                    startActivityForResult(intent,701);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //一级菜单
        switch (checkedId) {
            // The three sort tabs share this branch; any other id comes from the sub-category tabs
            // in typeselect.
            case R.id.radioButton:
            case R.id.radioButton_1:
            case R.id.radioButton_2:

                int x;
                switch (checkedId) {
                    case R.id.radioButton:
                        x = (int) radioButton.getX();
                        break;
                    // Choosing the sales or price tab resets its checkbox, which the click that
                    // follows flips on, so a newly picked tab always starts with way "2" (low to
                    // high) and its second tap turns it.
                    case R.id.radioButton_1:
                        x = (int) radioButton_1.getX();
                        checkBox_1.setChecked(false);
                        break;
                    case R.id.radioButton_2:
                        x = (int) radioButton_2.getX();
                        checkBox_2.setChecked(false);
                        break;
                    default:
                        x = (int) radioButton.getX();
                        break;
                }
                // Copies the selection onto the visible labels: the checked tab hides its up/down
                // arrow image and shows its direction checkbox, and the unchecked tab does the
                // opposite.
                radioButton_11.setChecked(radioButton_1.isChecked());
                upBelow_1.setVisibility(radioButton_1.isChecked() ? View.GONE : View.VISIBLE);
                checkBox_1.setVisibility(radioButton_1.isChecked() ? View.VISIBLE : View.GONE);

                radioButton_22.setChecked(radioButton_2.isChecked());
                upBelow_2.setVisibility(radioButton_2.isChecked() ? View.GONE : View.VISIBLE);
                checkBox_2.setVisibility(radioButton_2.isChecked() ? View.VISIBLE : View.GONE);

                // The checked tab's label turns bold 16sp, the others normal 14sp.
                setControl(radioButton.isChecked(), radioButton);
                setControl(radioButton_1.isChecked(), radioButton_11);
                setControl(radioButton_2.isChecked(), radioButton_22);

                refresh();

                break;

            default:
                //二级菜单
                hideQRCode();
                // The local radioButton shadows the field here; the tab's tag holds its cid.
                RadioButton radioButton = (RadioButton) CategoryListActivity.this.findViewById(checkedId);

                x = (int) radioButton.getX();
                ViewGroup.LayoutParams params2 = animationLine.getLayoutParams();
                params2.width = radioButton.getWidth();
                animationLine.setLayoutParams(params2);

                // Slides the underline by the distance from its current X to the tab's X.
                new OtherStatic().slideview(animationLine, 0, x - animationLine.getX());
                // Switching sub-category changes the cid for the refresh that follows.
                id = (String) radioButton.getTag();
                refresh();
                break;
        }
    }

    //修改字体
    public void setControl(Boolean state, RadioButton button) {
        if (state) {
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 701:
                // logining and loginOld are static fields on RefresScrollView. If a token appeared
                // or disappeared while the detail screen was open, the list reloads and loginOld
                // records the new state.
                RefresScrollView.logining = !TextUtils.isEmpty(Account.getToken());
                if (RefresScrollView.logining != RefresScrollView.loginOld) {
                    refresh();
                    RefresScrollView.loginOld = RefresScrollView.logining;
                }
                break;
        }
    }
}
