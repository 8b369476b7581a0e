/*
 * Runs a product search screen: the user types a keyword or picks a history or popular term, and
 * the chosen tab, sort button and direction checkbox become query parameters for a goods-list
 * request. On start it fetches popular words and merges them with up to 20 saved history entries
 * into a sectioned suggestion list. A search hides that list and replaces the result list, while
 * later pages append to it. The request code passed to getKeep (0, 1 or 2) matches the case in
 * Success and Failure, and the counter limit carries the page position between the two load paths.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.HistoryAndHotwordsAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.SearchAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.SearchGVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.HistoryAndHotwords;
import com.sysaro.xianmai.bean.shoppingmall.HotwordsInfo;
import com.sysaro.xianmai.bean.shoppingmall.SearchShopInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.refresh.RefreshTwoListViewActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.RefreshTwoListView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.Refresh;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inherited refresh screen drives the two load hooks, setLoadData for a fresh search and
 * setLoadUpData for the next page; this class also handles its own clicks, item clicks and
 * radio-group changes.
 */
public class SearchActivity extends RefreshTwoListViewActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Passed both to MyApplication.setActivityName and to setRefreshData in onStart.
     */
    public static final String ACTIVITY_NAME = "Search";


    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;


    @ViewInject(R.id.animationLine)
    private View animationLine;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;


    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.listView_search)
    private ListView listView_search;


    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.tool)
    private LinearLayout tool;

    @ViewInject(R.id.search)
    private EditText search;


    @ViewInject(R.id.search_radioGroup)
    private RadioGroup search_radioGroup;
    @ViewInject(R.id.search_radioButton)
    private RadioButton search_radioButton;
    @ViewInject(R.id.search_radioButton_1)
    private RadioButton search_radioButton_1;
    @ViewInject(R.id.checkBox_1)
    private CheckBox checkBox_1;
    @ViewInject(R.id.search_radioButton_2)
    private RadioButton search_radioButton_2;
    @ViewInject(R.id.checkBox_2)
    private CheckBox checkBox_2;

    /**
     * Filled once from the launching intent's "searchWord" extra; once it is non-empty, initData
     * does nothing again.
     */
    String searchWord;

    SearchAdapter adapter;
    /**
     * Search history, newest first, mirrored in storage under "Search_History" with keys "0" to
     * "19"; never kept above 20 entries.
     */
    LinkedList<HotwordsInfo> historyinfos = new LinkedList<>();
    HistoryAndHotwordsAdapter historyAndHotwordsAdapter;
    /**
     * Sections shown in listView_search: at most a history section followed by a popular-words
     * section.
     */
    LinkedList<HistoryAndHotwords> historyAndHotwords = new LinkedList<>();
    /**
     * Shared with SearchAdapter, so the parse methods fill this list and then notify the adapter.
     */
    List<SearchShopInfo> searchShopInfos = new ArrayList<>();

    public static boolean refresh;
    /**
     * Page counter sent as "limit": reset to 0 by a fresh search and raised by one for every
     * non-empty page that comes back.
     */
    int limit = 0;
    /**
     * Keyword of the last request, read from the search box each time a request is built.
     */
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.setActivityName(ACTIVITY_NAME);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        // View injection must run before this line, because linearlayout_root_title is only set
        // once ViewUtils.inject has returned.
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the refresh base is re-registered under this
        // screen's name each time it comes back.
        setRefreshData(ACTIVITY_NAME);
    }

    private void initialize() {
        this.setTitle();
        setLoadHotwordsData();
        historyAndHotwordsAdapter = new HistoryAndHotwordsAdapter(historyAndHotwords, this);
        listView_search.setAdapter(historyAndHotwordsAdapter);
        adapter = new SearchAdapter(searchShopInfos, this);
        listView.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(this);
        search_radioGroup.setOnCheckedChangeListener(this);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    OtherStatic.setHiddenKeyboard(SearchActivity.this);
                    refresh();
                    return true;
                }
                return false;
            }
        });
    }

    public void initData() {
        // Called on each window focus gain, but the intent is read only while searchWord is still
        // empty, so an auto-search happens once; if the extra is missing, the check repeats on the
        // next focus gain.
        if (TextUtils.isEmpty(searchWord)) {
            Intent intent = this.getIntent();
            if (intent == null) return;
            searchWord = intent.getStringExtra("searchWord");
            if (!TextUtils.isEmpty(searchWord)) {
                search.setText(searchWord);
                refresh();
            }
        }
    }

    public void setTitle() {
        toolText.setText("搜索");
    }

    /**
     * Binds the RefreshTwoListView on first use, then starts the shared Refresh.search refresher
     * instead of sending a request directly.
     */
    public void refresh() {
        if (getRefresh() == null) {
            setRefresh((RefreshTwoListView) findViewById(R.id.refreshTwoList_view));
        }
        Refresh.search.startRefreshing();
    }

    public void setLoadHotwordsData() {
        // Request code 0 makes the reply go to the suggestion branch of Success; Failure ignores
        // code 0.
        String URL = ((MyApplication) getApplicationContext()).getURL() + this.getString(R.string.Port_HotWords);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, URL, params, 0, null, this);
    }

    @Override
    public void setLoadData() {
        // Hiding the suggestions marks that a search has run; onCheckedChanged only re-runs the
        // search while they stay hidden.
        listView_search.setVisibility(View.GONE);
        // Sort button to parameters: the first button gives sort 4 with is_desc 0; the second
        // gives sort 1 with is_desc 1 when checkBox_1 is unchecked and 0 when it is checked; the
        // third gives sort 2 with is_desc equal to checkBox_2 (checked gives 1); with nothing
        // checked the values stay 1 and 0.
        int sort = 1;
        int is_desc = 0;
        if (search_radioButton.isChecked()) {
            sort = 4;
            is_desc = 0;
        } else if (search_radioButton_1.isChecked()) {
            sort = 1;
            is_desc = checkBox_1.isChecked() ? 0 : 1;
        } else if (search_radioButton_2.isChecked()) {
            sort = 2;
            is_desc = checkBox_2.isChecked() ? 1 : 0;
        }
        // Keeps the tool button from starting another search until Success or Failure re-enables
        // it for codes 1 and 2.
        tool.setEnabled(false);
        keyword = search.getText().toString();
        // A fresh search always asks for page 0; analysisContent raises limit to 1 if that page
        // holds any goods.
        limit = 0;
        Message msg = new Message();
        msg.what = 1;
        String URL = ((MyApplication) getApplicationContext()).getURL() + this.getString(R.string.Port_GoodsList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("limit", "" + limit);
        params.put("action", "2");
        params.put("keyword", keyword);
        params.put("is_desc", "" + is_desc);
        params.put("sort", "" + sort);
        // The top tab chooses the source: the first tab sends "1" and later reads xm_goods_list,
        // the other sends "2" and reads tb_goods_list.
        params.put("from_type", radioButton.isChecked() ? "1" : "2");
        getKeep(msg, URL, params, 1, null, this);
        // Only a non-empty keyword is recorded in history.
        if (!TextUtils.isEmpty(keyword)) {
            ReadAndWrite readAndWrite = new ReadAndWrite(this);
            // Loads the saved history lazily the first time it is needed, skipping empty slots, so
            // a gap between stored keys closes up.
            if (historyinfos.isEmpty()) {
                for (int i = 0; i < 20; i++) {
                    String saved = readAndWrite.read("Search_History", "" + i);
                    if (!TextUtils.isEmpty(saved)) {
                        historyinfos.add(new HotwordsInfo("", saved));
                    }
                }
            }
            // Moves a repeated keyword to the front instead of storing it twice: with history [a,
            // b, c], searching b first removes b, then the next step gives [b, a, c].
            for (int i = 0; i < historyinfos.size(); i++) {
                HotwordsInfo info = historyinfos.get(i);
                if (keyword.equals(info.getWords())) {
                    historyinfos.remove(i);
                    break;
                }
            }
            historyinfos.addFirst(new HotwordsInfo("", keyword));
            // Adding a 21st entry drops the oldest one, so the list stays at 20.
            if (historyinfos.size() > 20) {
                historyinfos.removeLast();
            }
            // Rewrites every slot from 0 up to the list size, so storage order matches the
            // in-memory order after the reshuffle.
            for (int i = 0; i < 20 && i < historyinfos.size(); i++) {
                HotwordsInfo info = historyinfos.get(i);
                readAndWrite.write("Search_History", "" + i, info.getWords());
            }
        }
    }

    @Override
    public void setLoadUpData() {
        int sort = 1;
        int is_desc = 0;
        if (search_radioButton.isChecked()) {
            sort = 4;
            is_desc = 0;
        } else if (search_radioButton_1.isChecked()) {
            sort = 1;
            is_desc = checkBox_1.isChecked() ? 0 : 1;
        } else if (search_radioButton_2.isChecked()) {
            sort = 2;
            is_desc = checkBox_2.isChecked() ? 1 : 0;
        }
        tool.setEnabled(false);
        OtherStatic.setHiddenKeyboard(this);
        keyword = search.getText().toString();
        Message msg = new Message();
        // Request code 2 routes the reply to the page-append branch, which may change this message
        // to 6.
        msg.what = 4;
        String URL = ((MyApplication) getApplicationContext()).getURL() + this.getString(R.string.Port_GoodsList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Unlike setLoadData, limit is not reset here, so the request asks for the page after the
        // last non-empty one received.
        params.put("limit", "" + limit);
        // Action "2" is sent for a fresh search and "1" for the next page.
        params.put("action", "1");
        params.put("keyword", keyword);
        params.put("is_desc", "" + is_desc);
        params.put("sort", "" + sort);
        params.put("from_type", radioButton.isChecked() ? "1" : "2");
        getKeep(msg, URL, params, 2, null, this);
    }

    @Override
    public void Failure(Message msg, int code, Throwable arg0, Object... object) {
        // Turns a network failure into a handler message that carries the exception text under
        // "Message": code 1 sends what 2 and code 2 sends what 5, and both re-enable the tool
        // button.
        Bundle data = new Bundle();
        switch (code) {
            case 0:
                break;
            case 1:
                tool.setEnabled(true);
                data.putString("Message", arg0.getMessage());
                msg.setData(data);
                msg.what = 2;
                handler.sendMessage(msg);
                break;
            case 2:
                tool.setEnabled(true);
                data.putString("Message", arg0.getMessage());
                msg.setData(data);
                msg.what = 5;
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void Success(Message msg, int code, String arg0, Object... object) {
        String message = "";
        switch (code) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String notice_result = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(notice_result)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject_data = new JSONObject(data);
                            // Rebuilds both sections from scratch on every reply, re-reading
                            // history from storage, so the in-memory history is replaced by the
                            // saved copy.
                            historyAndHotwords.clear();
                            historyinfos.clear();
                            ReadAndWrite readAndWrite = new ReadAndWrite(this);
                            for (int i = 0; i < 20; i++) {
                                String R = readAndWrite.read("Search_History", "" + i);
                                if (!TextUtils.isEmpty(R)) {
                                    HotwordsInfo data1 = new HotwordsInfo("", R);
                                    historyinfos.add(data1);
                                }
                            }
                            // Each section is added only when it has entries, so an empty history
                            // leaves the popular words as the first section.
                            if (historyinfos.size() > 0) {
                                HistoryAndHotwords data1 = new HistoryAndHotwords("搜索历史", historyinfos);
                                historyAndHotwords.add(data1);
                            }
                            // A parse error partway through the array still returns the words read
                            // before it.
                            List<HotwordsInfo> hotwordsInfos = analysisHomeTopAD(jsonObject_data.getJSONArray("hotwords"));
                            if (hotwordsInfos.size() > 0) {
                                HistoryAndHotwords data1 = new HistoryAndHotwords("热门搜索", hotwordsInfos);
                                historyAndHotwords.add(data1);
                            }
                            historyAndHotwordsAdapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(notice_result)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                tool.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String notice_result = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(notice_result)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject_data = new JSONObject(data);
                            // The tab selected when the reply arrives, not when the request was
                            // sent, decides which array is read.
                            if (radioButton.isChecked()) {
                                analysisContent(jsonObject_data.getJSONArray("xm_goods_list"), true);
                            } else {
                                analysisContent(jsonObject_data.getJSONArray("tb_goods_list"), true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(notice_result)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");

                    } else {

                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even when parsing failed or the server returned an error, so the refresh
                // view is always told the load has ended.
                handler.sendMessage(msg);
                break;

            case 2:
                tool.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    String notice_result = jsonObject.getString("code");
                    message = jsonObject.getString("message");
                    if ("1000".equals(notice_result)) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject_data = new JSONObject(data);
                            // analysisContent returns false only for an empty next page; then the
                            // message becomes what 6 in place of what 4.
                            Boolean REnble = true;
                            if (radioButton.isChecked()) {
                                REnble = analysisContent(jsonObject_data.getJSONArray("xm_goods_list"), false);
                            } else {
                                REnble = analysisContent(jsonObject_data.getJSONArray("tb_goods_list"), false);
                            }
                            if (!REnble) {
                                msg.what = 6;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("5001".equals(notice_result)) {
                        MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
                    } else {

                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);

                break;

        }
    }

    /**
     * Maps each element's "id" and "words" into a HotwordsInfo in array order.
     */
    public List<HotwordsInfo> analysisHomeTopAD(JSONArray jsonArray) {
        List<HotwordsInfo> result = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectInside = jsonArray.getJSONObject(i);
                String id = jsonObjectInside.getString("id");
                String words = jsonObjectInside.getString("words");
                HotwordsInfo data = new HotwordsInfo(id, words);
                result.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns goods JSON into SearchShopInfo rows. With lashto true the list is cleared first (fresh
     * search) and the result is always true; with false the rows are appended and an empty array
     * returns false. In both modes limit rises by one for a non-empty array.
     */
    public Boolean analysisContent(JSONArray jsonArray, Boolean lashto) {
        Boolean result = true;
        if (lashto) {
            searchShopInfos.clear();
            if (jsonArray.length() > 0) {
                limit++;
            }
        } else {
            // Example: after a first page with items limit is 1; a next page of 10 items makes it
            // 2, and an empty next page leaves it at 2 and returns false.
            if (jsonArray.length() > 0) {
                limit++;

            } else {
                result = false;
            }
        }
        try {
            // limit has already been raised, so a missing field in item k keeps items 0 to k-1 and
            // drops the rest of the page.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectInside = jsonArray.getJSONObject(i);
                SearchShopInfo data = new SearchShopInfo(
                        jsonObjectInside.getString("id"), jsonObjectInside.getString("name"), jsonObjectInside.getString("price"),
                        jsonObjectInside.getString("total_price"), jsonObjectInside.getString("sales_volume"), jsonObjectInside.getString("status"),
                        jsonObjectInside.getString("goods_img"), null, jsonObjectInside.getString("is_seckill"),
                        jsonObjectInside.getString("vip_price"), jsonObjectInside.getInt("stock"), jsonObjectInside.getString("new_total_price"),
                        jsonObjectInside.getString("goods_type"),jsonObjectInside.getString("goods_type_tag"),jsonObjectInside.getString("profit_tag"),
                        jsonObjectInside.getString("coupon_tag"),jsonObjectInside.getString("membership_price"),jsonObjectInside.getString("some_platform_price")
                        ,jsonObjectInside.getString("had_discount")
                );
                searchShopInfos.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @OnClick({R.id.search_radioButton_1, R.id.search_radioButton_2, R.id.back, R.id.tool})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including back.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                this.finish();

                break;
            case R.id.tool:
                refresh();
                break;
            // Clears stored and in-memory history, then drops the first section, which is the
            // history section whenever history exists.
            case R.id.delete:
                ReadAndWrite readAndWrite = new ReadAndWrite(this);
                readAndWrite.clear("Search_History");
                historyinfos.clear();
                historyAndHotwords.removeFirst();
                historyAndHotwordsAdapter.notifyDataSetChanged();
                break;
            // Suggestion rows carry their keyword as the view tag; an empty tag still starts a
            // search using whatever the box already holds.
            case R.id.linearLayout:
                LinearLayout linearLayout = (LinearLayout) v;
                if (linearLayout != null) {
                    String keyword = (String) linearLayout.getTag();
                    if (!TextUtils.isEmpty(keyword)) {
                        search.setText(keyword);
                    }
                    refresh();
                }
                break;
            // Each click flips the sort direction of this button's checkbox and searches again, so
            // repeated taps alternate between the two directions.
            case R.id.search_radioButton_1:
                checkBox_1.setChecked(!checkBox_1.isChecked());
                refresh();
                break;
            case R.id.search_radioButton_2:
                checkBox_2.setChecked(!checkBox_2.isChecked());
                refresh();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getId();
        switch (id) {
            case R.id.radioGroup:
                // Works out the x position of the chosen tab and slides the underline by the gap
                // between that position and its current one.
                int slideTo = 0;
                switch (checkedId) {
                    case R.id.radioButton:
                        slideTo = (int) radioButton.getX();
                        break;
                    case R.id.radioButton_1:
                        slideTo = (int) radioButton_1.getX();
                        break;
                }
                OtherStatic.slideview(animationLine, 0, slideTo - animationLine.getX());
                break;
            case R.id.search_radioGroup:
                switch (checkedId) {
                    case R.id.search_radioButton:
                        break;
                    // Choosing the second or third sort button clears its checkbox, so a newly
                    // chosen sort starts from the unchecked direction.
                    case R.id.search_radioButton_1:
                        checkBox_1.setChecked(false);
                        break;
                    case R.id.search_radioButton_2:
                        checkBox_2.setChecked(false);
                        break;
                }
                break;
        }
        // Changing a tab or sort re-runs the search only after a search has hidden the
        // suggestions.
        if (listView_search.getVisibility() == View.GONE) {
            refresh();
        }


    }


    @OnItemClick(R.id.gridView)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each grid cell's tag is a SearchGVAdapter.Holder that holds the shown SearchShopInfo.
        switch (parent.getId()) {
            case R.id.gridView:
                SearchGVAdapter.Holder holder = (SearchGVAdapter.Holder) view.getTag();
                SearchShopInfo info = holder.info;
                // Goods type "1" opens DetailsOfGoodsActivity and "2" opens
                // DetailOfGoodsActivtiyTB, each with the goods id as "id"; any other type does
                // nothing.
                if ("1".equals(info.getGoods_type())) {
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    intent.setClass(this, DetailsOfGoodsActivity.class);
                    data.putString("id", info.getId());
                    intent.putExtras(data);
                    startActivity(intent);
                } else if ("2".equals(info.getGoods_type())) {
                    Intent intent = new Intent(this, DetailOfGoodsActivtiyTB.class);
                    intent.putExtra("id", info.getId());
                    startActivity(intent);
                }

                break;
        }


    }

    /**
     * Gives the search box focus and opens the soft keyboard on it.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            search.setFocusable(true);
            search.setFocusableInTouchMode(true);
            search.requestFocus();
            InputMethodManager m = (InputMethodManager) search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(search, 0);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // initData runs here rather than in onCreate, so the intent's keyword is applied once the
        // window has focus.
        if (hasFocus) {
            initData();
        }
    }
}
