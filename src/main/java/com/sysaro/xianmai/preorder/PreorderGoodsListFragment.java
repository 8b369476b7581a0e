/*
 * Shows the preorder goods catalogue as two lists: categories on the left, where the selected
 * first-level category expands to show its cached brands, and a paged goods list with
 * pull-to-refresh, load-more and keyword search. Loading runs in a fixed order: onCreateView
 * requests the categories, and only the category response, or its failure, sends the first goods
 * request. Category, brand, keyword and page live in fields that every goods request reads, and
 * each change to them resets to page 1. Results come back through Success and Failure, told apart
 * by the what code: 100 for categories, 101 for a refreshed goods page, 102 for an appended one.
 */
package com.sysaro.xianmai.preorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.preorder.PreorderCategoryAdapter;
import com.sysaro.xianmai.adapter.preorder.PreorderGoodsListAdapter;
import com.sysaro.xianmai.bean.preorder.PreorderGoodsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.tool.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预售频道 - 商品列表
 * 包含左右列表、 下拉刷新 和上拉加载更多
 * 点击商品进入预售采购页面
 */
public class PreorderGoodsListFragment extends BaseOfFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvCategory, rvGoods;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private TextView tvEmpty;

    private PreorderCategoryAdapter categoryAdapter;
    private PreorderGoodsListAdapter goodsAdapter;


    /**
     * Rows shown by the category adapter: first-level categories (type 0) and, right after the
     * selected one, its brands (type 1). The adapter is built on this same list instance, so the
     * list is cleared and refilled in place rather than replaced.
     */
    private List<PreorderCategoryAdapter.CategoryItem> categoryItems = new ArrayList<>();
    /**
     * Backing list of the goods adapter; a refresh clears it and a load-more appends to it.
     */
    private List<PreorderGoodsInfo> goodsList = new ArrayList<>(); // 商品列表数据

    /**
     * "0" is the id of the synthetic "all" row; loadGoodsList sends no cate_id while it is
     * selected.
     */
    private String currentCateId = "0";//当前选中的分类ID, 默认选中"全部"
    /**
     * Empty means no brand filter; selectCategory resets it, so a brand filter does not carry over
     * to another category.
     */
    private String currentBrandId = "";//当前选中的品牌ID
    /**
     * Updated only when the search action fires or the clear icon is tapped, so typed text has no
     * effect until then.
     */
    private String currentKeyword = "";//当前搜索关键词

    /**
     * One-based page sent with each goods request; load-more advances it before sending, and
     * onGoodsListFailed steps it back if that request fails.
     */
    private int currentPage = 1;
    /**
     * Set to false once a page returns fewer than PAGE_SIZE items or none; onLoadMore then sends
     * no request and only ends the load-more animation.
     */
    private boolean hasMore = true;
    /**
     * Sent as the skip parameter and also used as the threshold for hasMore: a page of 10 items
     * keeps paging open, while a page of 7 closes it.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Brands per first-level category id, filled by parseCategoryList only for categories with a
     * non-empty brand_list; rebuildCategoryList reads it to insert those brands under the selected
     * category.
     */
    private Map<String, List<PreorderCategoryAdapter.CategoryItem>> cachedBrands = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preorder_goods_list, container, false);
        // initViews must run first because initAdapters attaches adapters to the RecyclerViews
        // that initViews looks up. The goods list is not requested here; it follows the category
        // result.
        initViews(view);
        initAdapters();
        // 先加载分类列表
        loadCategoryList();
        return view;
    }


    /**
     * 初始化视图
     */
    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rvCategory = view.findViewById(R.id.rv_category);
        rvGoods = view.findViewById(R.id.rv_goods);
        etSearch = view.findViewById(R.id.et_search);
        ivClearSearch = view.findViewById(R.id.iv_clear_search);
        tvEmpty = view.findViewById(R.id.tv_empty);

        rvCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置刷新监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts from page 1 with what code 101, so parseGoodsList clears
                // the old items before adding the new ones.
                currentPage = 1;
                hasMore = true;
                loadGoodsList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. If the request fails,
                // onGoodsListFailed undoes the increment, so the next attempt asks for the same
                // page again.
                if (hasMore) {
                    currentPage++;
                    loadGoodsList(false);
                } else {
                    refreshLayout.finishLoadMore();
                    Toast.makeText(getContext(), R.string.Preorder_GoodsList_no_more, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 搜索框监听
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the clear icon; currentKeyword is not touched while typing.
                ivClearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the framework handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a query of only spaces becomes empty and
                    // loadGoodsList then sends no goods_name.
                    currentKeyword = etSearch.getText().toString().trim();
                    currentPage = 1;
                    hasMore = true;
                    loadGoodsList(true);
                    return true;
                }
                return false;
            }
        });

        ivClearSearch.setOnClickListener(v -> {
            // Setting empty text also fires onTextChanged, which hides this icon.
            etSearch.setText("");
            currentKeyword = "";
            currentPage = 1;
            hasMore = true;
            loadGoodsList(true);
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        // 分类适配器
        categoryAdapter = new PreorderCategoryAdapter(categoryItems);
        // A category tap rebuilds the left list and reloads goods; a brand tap only moves the
        // selection marks and reloads goods.
        categoryAdapter.setOnItemClickListener(new PreorderCategoryAdapter.OnItemClickListener() {
            @Override
            public void onCategoryClick(PreorderCategoryAdapter.CategoryItem item) {
                selectCategory(item);
            }

            @Override
            public void onBrandClick(PreorderCategoryAdapter.CategoryItem item) {
                selectBrand(item);
            }
        });
        rvCategory.setAdapter(categoryAdapter);

        // 商品适配器
        goodsAdapter = new PreorderGoodsListAdapter(goodsList);
        goodsAdapter.setOnItemClickListener(new PreorderGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PreorderGoodsInfo goods) {
                // 跳转预售购买页面
                Intent intent = new Intent(getActivity(), PreorderPurchaseActivity.class);
                // The purchase screen receives the goods id and sku id of the tapped row.
                intent.putExtra("goods_id", goods.getGoods_id());
                intent.putExtra("sku_id", goods.getSku_id());
                startActivity(intent);
            }
        });
        rvGoods.setAdapter(goodsAdapter);
    }

    /**
     * 选择一级分类
     */
    private void selectCategory(PreorderCategoryAdapter.CategoryItem item) {
        // 1. 取消所有分类的选中状态
        for (PreorderCategoryAdapter.CategoryItem i : categoryItems) {
            // Clears every row currently shown, including the brands of the previously expanded
            // category.
            i.isSelected = false;
        }
        item.isSelected = true;
        currentCateId = item.id;
        // Choosing a new category drops any brand filter.
        currentBrandId = "";

        // 2. 重新构建分类列表
        rebuildCategoryList(item.id);

        // 3. 根据分类查询商品列表
        currentPage = 1;
        // Paging restarts because the filter changed; loadGoodsList(true) uses what code 101, so
        // the result replaces the list instead of appending to it.
        hasMore = true;
        loadGoodsList(true);
    }

    /**
     * 选择品牌
     */
    private void selectBrand(PreorderCategoryAdapter.CategoryItem item) {
        // 取消同一父分类下的其他品牌选中状态
        for (PreorderCategoryAdapter.CategoryItem i : categoryItems) {
            // Only brand rows (type 1) under the same parent category as the tapped brand are
            // deselected.
            if (i.type == 1 && i.parentCateId.equals(item.parentCateId)) {
                i.isSelected = false;
            }
        }
        item.isSelected = true;
        // currentCateId is left as it is, so the goods request filters by both the category and
        // the brand.
        currentBrandId = item.id;

        // 1. 根据选中的品牌查询商品列表
        currentPage = 1;
        hasMore = true;
        loadGoodsList(true);

        // 2. 刷新分类列表（更新选中状态）
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 重新构建分类列表
     *
     * @param selectedCateId 选中的一级分类ID
     */
    private void rebuildCategoryList(String selectedCateId) {
        // Builds a new list from the type 0 rows only, which drops the brands of the previously
        // expanded category, and puts the cached brands of the selected category directly after
        // it. Example: rows All, A, a1, a2, B with B selected become All, A, B, followed by B's
        // cached brands.
        List<PreorderCategoryAdapter.CategoryItem> newList = new ArrayList<>();
        for (PreorderCategoryAdapter.CategoryItem item : categoryItems) {
            if (item.type == 0) {
                // 一级分类
                newList.add(item);
                // 如果是选中的一级分类，添加其品牌
                if (item.id.equals(selectedCateId) && cachedBrands.containsKey(item.id)) {
                    newList.addAll(cachedBrands.get(item.id));
                }
            }
        }
        // The list is refilled in place because the adapter holds this list instance.
        categoryItems.clear();
        categoryItems.addAll(newList);
        categoryAdapter.notifyDataSetChanged();
    }


    /**
     * 加载分类
     */
    private void loadCategoryList() {
        // The base URL comes from the application object, and the category port string is appended
        // to it.
        String url = ((MyApplication) (getActivity().getApplicationContext())).getURL() + getString(R.string.Port_GetSupplyYpCateList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // 100 marks the category request in Success and Failure.
        int what = 100;
        getKeep(null, url, params, what, null, getActivity());
    }

    /**
     * 加载商品列表
     */
    private void loadGoodsList(boolean isRefresh) {
        String url = ((MyApplication) (getActivity().getApplicationContext())).getURL() + getString(R.string.Port_GetSupplyYpGoodsList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // page carries the one-based page number, and skip carries the page size.
        params.put("page", String.valueOf(currentPage));
        params.put("skip", String.valueOf(PAGE_SIZE));
        // 分类id
        if (!"0".equals(currentCateId)) {
            // Left out for the "all" row, so the server gets no category filter in that case.
            params.put("cate_id", currentCateId);
        }
        // 品牌id
        if (!TextUtils.isEmpty(currentBrandId)) {
            params.put("brand_id", currentBrandId);
        }
        // 搜索关键词
        if (!TextUtils.isEmpty(currentKeyword)) {
            params.put("goods_name", currentKeyword);
        }

        // 101 tells parseGoodsList to replace the list, and 102 tells it to append.
        int what = isRefresh ? 101 : 102;
        getKeep(null, url, params, what, null, getActivity());
    }

    @Override
    public void Success(Message msg, int what, String result, Object[] object) {
        // A body that is not valid JSON leaves success false and jsonObject null. jsonObject is
        // read only when success is true, so such a body takes the same path as an error code.
        boolean success = false;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // Only the code "1000" counts as success.
            success = "1000".equals(jsonObject.optString("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (what == 100) {
            // 分类列表
            if (success) {
                // Category data is read as a JSON object holding cate_data, while goods data below
                // is read as an array.
                parseCategoryList(jsonObject.optJSONObject("data"));
            } else {
                // Even when the category request does not succeed, goods are still loaded through
                // this fallback.
                onCategoryUnavailable();
            }
        } else if (what == 101 || what == 102) {
            // 商品列表
            if (success) {
                parseGoodsList(jsonObject.optJSONArray("data"), what == 101);
            } else {
                onGoodsListFailed(what);
            }
        }
    }

    /**
     * 分类不可用时回退到“全部”，并继续加载商品列表。
     */
    private void onCategoryUnavailable() {
        // The "all" row is added only when the list is empty, so rows that are already present are
        // kept.
        if (categoryItems.isEmpty()) {
            PreorderCategoryAdapter.CategoryItem allItem = new PreorderCategoryAdapter.CategoryItem(
                    0, "0", getString(R.string.Preorder_GoodsList_all), "");
            allItem.isSelected = true;
            categoryItems.add(allItem);
            categoryAdapter.notifyDataSetChanged();
        }
        // Goods are requested in any case, so a category failure does not leave the goods list
        // unloaded.
        loadGoodsList(true);
    }

    /**
     * 商品列表失败后回退页码并结束刷新态。
     */
    private void onGoodsListFailed(int what) {
        // Only a failed load-more (102) rolls the page back, because onLoadMore advanced it before
        // sending; a refresh is already on page 1. Example: if page 3 fails, currentPage returns
        // to 2, and the next load-more asks for page 3 again.
        if (what == 102 && currentPage > 1) {
            currentPage--;
        }
        // Both animations are ended because the failed request may have been either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] object) {
        // A network failure of the category request falls back the same way as an error code does.
        if (what == 100) {
            onCategoryUnavailable();
            return;
        }

        onGoodsListFailed(what);
    }

    /**
     * 解析分类列表
     */
    private void parseCategoryList(JSONObject data) {
        // A success response without a data object is handled like a failed category load.
        if (data == null) {
            onCategoryUnavailable();
            return;
        }

        try {
            // Both the rows and the brand cache are cleared so that repeating the category load
            // does not duplicate entries.
            categoryItems.clear();
            cachedBrands.clear();
            // The synthetic "all" row always comes first, with id "0", and starts out selected.
            PreorderCategoryAdapter.CategoryItem all = new PreorderCategoryAdapter.CategoryItem(
                    0, "0", getString(R.string.Preorder_GoodsList_all), "");
            all.isSelected = true;
            categoryItems.add(all);


            // 解析一级分类
            JSONArray cateData = data.optJSONArray("cate_data");
            if (cateData != null) {
                for (int i = 0; i < cateData.length(); i++) {
                    JSONObject cateObj = cateData.getJSONObject(i);
                    String cateId = cateObj.optString("cate_id");
                    // A server category with id "0" is skipped because the "all" row already uses
                    // that id.
                    if ("0".equals(cateId)) {
                        continue;
                    }
                    String cateName = cateObj.optString("cate_name");
                    PreorderCategoryAdapter.CategoryItem cateItem = new PreorderCategoryAdapter.CategoryItem(0, cateId, cateName, "");
                    categoryItems.add(cateItem);

                    // 缓存该分类的品牌
                    JSONArray brandData = cateObj.optJSONArray("brand_list");
                    if (brandData != null && brandData.length() > 0) {
                        List<PreorderCategoryAdapter.CategoryItem> brands = new ArrayList<>();
                        for (int j = 0; j < brandData.length(); j++) {
                            JSONObject brandObj = brandData.getJSONObject(j);
                            String brandId = brandObj.optString("brand_id");
                            String brandName = brandObj.optString("brand_name");
                            // Brand rows are type 1 and carry their category id as parentCateId,
                            // which selectBrand uses to group them.
                            PreorderCategoryAdapter.CategoryItem brandItem = new PreorderCategoryAdapter.CategoryItem(1, brandId, brandName, cateId);
                            brands.add(brandItem);
                        }
                        cachedBrands.put(cateId, brands);
                    }
                }
            }

        } catch (JSONException e) {
            // A JSON error partway through keeps the rows read so far; the adapter is still
            // notified and the goods are still loaded.
            e.printStackTrace();
        }

        categoryAdapter.notifyDataSetChanged();
        // 加载商品列表
        loadGoodsList(true);
    }

    /**
     * 解析商品列表
     */
    private void parseGoodsList(JSONArray goodsData, boolean isRefresh) {
        // A success response without a data array ends the animations and leaves goodsList and
        // hasMore unchanged.
        if (goodsData == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        try {
            // A refresh replaces the list; a load-more appends to it.
            if (isRefresh) {
                goodsList.clear();
            }

            if (goodsData.length() > 0) {
                for (int i = 0; i < goodsData.length(); i++) {
                    JSONObject goodsObj = goodsData.getJSONObject(i);

                    PreorderGoodsInfo goodsInfo = new PreorderGoodsInfo();
                    // Missing fields take the optInt or optString defaults (0 or an empty string)
                    // instead of failing the whole page.
                    goodsInfo.setGoods_id(goodsObj.optInt("goods_id"));
                    goodsInfo.setGoods_name(goodsObj.optString("goods_name"));
                    goodsInfo.setSku_id(goodsObj.optInt("sku_id"));
                    goodsInfo.setSku_spec(goodsObj.optString("sku_spec"));
                    goodsInfo.setSku_price(goodsObj.optString("sku_price"));
                    goodsInfo.setSku_market_price(goodsObj.optString("sku_market_price"));
                    goodsInfo.setSku_image(goodsObj.optString("sku_image"));
                    goodsInfo.setSku_pre_num(goodsObj.optInt("sku_pre_num"));
                    goodsInfo.setIs_supply(goodsObj.optInt("is_supply"));
                    goodsInfo.setBrand_id(goodsObj.optInt("brand_id"));
                    goodsInfo.setCate_id(goodsObj.optInt("cate_id"));
                    goodsList.add(goodsInfo);
                }

                // A full page means more may follow; a shorter page ends paging.
                hasMore = goodsData.length() >= PAGE_SIZE;
            } else {
                hasMore = false;
            }

            goodsAdapter.notifyDataSetChanged();
            // 处理空布局
            tvEmpty.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
            // The empty hint and the list are shown one at a time, based on the whole accumulated
            // list rather than just this page.
            rvGoods.setVisibility(goodsList.isEmpty() ? View.GONE : View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block ends the refresh and load-more animations even when parsing
            // throws.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
