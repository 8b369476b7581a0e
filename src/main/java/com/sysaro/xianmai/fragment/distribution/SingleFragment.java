/*
 * Shows a paged, sortable list of SingleInfo items in a RecyclerView inside a pull-to-refresh
 * layout. A refresh or load-more gesture sets pulldown and calls setLoadData, which builds request
 * parameters from the shared sort, way, limit and keywords fields and passes them to getKeep. The
 * base class then answers through Success or Failure with method id 0. Success parses the JSON,
 * analysisContent merges the items into singleInfos, and setLayer stops the animations and decides
 * whether load-more stays on. The radio buttons pick the way parameter and toggle their own arrow,
 * and their clicks trigger a fresh refresh through refreshListener.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.SinglesAdapter;
import com.sysaro.xianmai.bean.distribution.SingleInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for both clicks and check changes on the same radio buttons, and relies on their order:
 * when a tap checks a different button, onCheckedChanged runs before onClick.
 */
public class SingleFragment extends BaseOfFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton_1)
    RadioButton radioButton_1;
    @BindView(R.id.radioButton_2)
    RadioButton radioButton_2;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;


    SinglesAdapter adapter;


    private View rootView;
    /**
     * Captured in onAttach and used for resources, the application context and hiding the
     * keyboard, so those calls need the fragment attached.
     */
    public FragmentActivity main; //activity
    /**
     * Arrow direction for each button: true draws the up triangle and sends sort "2", false draws
     * the plain triangle and sends sort "1".
     */
    Boolean radiobuttonState = false;
    Boolean radiobutton_1State = false;
    Boolean radiobutton_2State = false;
    int total = 0;    //总条数，大于已加载条数时可加载更多
    /**
     * Page index sent to the server; reset to 0 on refresh and advanced by analysisContent.
     */
    int limit = 0;  //翻页数
    String sort = "1";
    String way = "1";
    String keywords = "";
    List<SingleInfo> singleInfos = new ArrayList<>();
    /**
     * Set by the last gesture: true replaces the list and false appends to it; it is read again
     * when the response arrives.
     */
    Boolean pulldown = true;  //刷新
    /**
     * Cleared by onCheckedChanged when a different button becomes checked, so the onClick that
     * follows keeps that button's arrow instead of flipping it; onClick sets it back to true.
     */
    Boolean state = true;

    @Override
    public void onAttach(Activity activity) {
        // Kept before calling super so main is ready for any later use.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused; on later calls it is detached
        // from its old parent, because a view that already has a parent cannot be added to a new
        // one.
        if (rootView != null) {
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_single, container, false);
            ButterKnife.bind(this, rootView);
            initialize();
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Runs once, right after binding, so the bound views exist; it draws the first arrows, then
     * starts the first load and sets up the list.
     */
    public void initialize() {
        setRadiobuttonDrawableRight(radiobuttonState, radioButton);
        setRadiobuttonDrawableRight(radiobutton_1State, radioButton_1);
        setRadiobuttonDrawableRight(radiobutton_2State, radioButton_2);
        radioGroup.setOnCheckedChangeListener(this);
        initRefresh();
        initListView();
    }

    private void initRefresh() {
        refresh_view.setEnableLoadMore(false);  //默认禁用上拉加载、在获取完数据后根据total值判断打开
        refresh_view.setEnableAutoLoadMore(false);
        refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pulldown = false;  //加载更多
                setLoadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pulldown = true; //刷新
                setLoadData();
            }
        });
        // Starts the first load at once; the listener is registered first, so the resulting
        // onRefresh reaches setLoadData.
        refresh_view.autoRefresh();
        // Makes refreshListener replay the pull-to-refresh, so clicks and onActivityResult reload
        // page 0 through the same path.
        setOnRefreshListener(() -> refresh_view.autoRefresh());
    }

    private void initListView() {
        // The adapter shares the singleInfos list that analysisContent fills, so
        // notifyDataSetChanged in setLayer is enough to show new rows.
        adapter = new SinglesAdapter(getActivity(), singleInfos, this);
        listView.setAdapter(adapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }


    //设置RadioButton
    public void setRadioButtonEnable(Boolean _state) {
        // Disabled while a request is running and enabled again in Success and Failure, so sort
        // and way cannot change in the middle of a request.
        radioButton.setEnabled(_state);
        radioButton_1.setEnabled(_state);
        radioButton_2.setEnabled(_state);
    }

    //设置右侧箭头图标
    public void setRadiobuttonDrawableRight(Boolean _Boolean, RadioButton _radioButton) {
        Drawable drawable;
        Resources resources = main.getResources();
        if (_Boolean)
            drawable = resources.getDrawable(R.drawable.colourless_triangle_up);
        else
            drawable = resources.getDrawable(R.drawable.colourless_triangle);
        // setCompoundDrawables draws nothing unless bounds are set, so they are taken from the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        _radioButton.setCompoundDrawables(null, null, drawable, null);
    }

    //设置请求参数
    public void setLoadData() {
        OtherStatic.setHiddenKeyboard(main);
        // Keywords are read from the search box each time a request is built, so a load-more also
        // uses whatever text is there now.
        keywords = editText.getText().toString();
        setRadioButtonEnable(false);

        if (pulldown)
            limit = 0;

        //发起请求
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_LeagueProduct);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());

        params.put("sort", sort);
        params.put("way", way);
        params.put("limit", "" + limit);
        params.put("keywords", keywords);
        params.put("action", "1");

        // action becomes 1 for a refresh and 2 for a load-more, replacing the value put above.
        if (pulldown)
            params.put("action", "1");
        else
            params.put("action", "2");

        // Method id 0 is the value Success checks before it parses the response.
        getKeep(null, url, params, 0, null, main);
    }

    //处理返回数据
    public void setLayer() {
        refresh_view.finishRefresh();
        refresh_view.finishLoadMore();
        // Load-more stays on only while total exceeds the loaded count; in the opposite case the
        // adapter shows its all-loaded state.
        refresh_view.setEnableLoadMore(total > singleInfos.size() ? true : false);

        if (adapter != null) {
            adapter.setShowLoadAll(total > singleInfos.size() ? false : true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Failure(Message msg, int method_id, Throwable throwable, Object[] objects) {
        setRadioButtonEnable(true);
        // A dialog opens only when the error has a non-empty message; the list itself is left
        // unchanged.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()))
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", throwable.getMessage(), "", "确定", true, false);
        setLayer();
    }

    @Override
    public void Success(Message msg, int method_id, String content, Object[] objects) {
        setRadioButtonEnable(true);
        if (method_id == 0) {
            GsonStatic.parserArrayAndCheckCode(getActivity(), gson, content, SingleInfo.class, new GsonStatic.SimpleSucceedCallBack<List<SingleInfo>>() {
                @Override
                public void onSuceed(List<SingleInfo> list) {
                    // pulldown is read here, when the response arrives, not when the request was
                    // sent.
                    analysisContent(list, pulldown);
                    // A non-empty page sets total one above the loaded count, so 20 loaded rows
                    // give 21 and load-more stays on; an empty or null page makes them equal and
                    // turns it off.
                    if (list != null && list.size() != 0)
                        total = singleInfos.size() + 1;
                    else
                        total = singleInfos.size();
                    setLayer();
                }

                @Override
                public void onFail(int unKnowCode) {
                    setLayer();
                }

                @Override
                public void onComplete() {
                    setLayer();
                }
            });
        }
    }

    //解析返回数据/
    public void analysisContent(List<SingleInfo> list, Boolean pulldown) {
        // A refresh drops the old rows first; a load-more keeps them and appends.
        if (pulldown)
            singleInfos.clear();

        if (list != null) {
            // limit advances only for a non-empty page, so after an empty page the next request
            // asks for the same index.
            if (list.size() > 0)
                limit++;
            singleInfos.addAll(list);
        }
    }


    /**
     * Each radio case flips its arrow only while state is still true, that is, when no check
     * change came first. Tapping the button that is already checked reverses its order, while a
     * newly checked button keeps its stored direction. In both cases sort follows that button's
     * arrow and a refresh starts. The linearLayout case scrolls to the top and refreshes.
     */
    @OnClick({R.id.radioButton, R.id.radioButton_1, R.id.radioButton_2, R.id.linearLayout})
    @Override
    public void onClick(View v) {
        OtherStatic.setHiddenKeyboard(main);
        switch (v.getId()) {
            case R.id.radioButton:
                if (state) {
                    radiobuttonState = !radiobuttonState;
                    setRadiobuttonDrawableRight(radiobuttonState, radioButton);
                }
                sort = radiobuttonState ? "2" : "1";
                state = true;
                if (refreshListener != null)
                    refreshListener.onRefresh();
                break;

            case R.id.radioButton_1:
                if (state) {
                    radiobutton_1State = !radiobutton_1State;
                    setRadiobuttonDrawableRight(radiobutton_1State, radioButton_1);
                }
                sort = radiobutton_1State ? "2" : "1";
                state = true;
                if (refreshListener != null)
                    refreshListener.onRefresh();
                break;

            case R.id.radioButton_2:
                if (state) {
                    radiobutton_2State = !radiobutton_2State;
                    setRadiobuttonDrawableRight(radiobutton_2State, radioButton_2);
                }
                sort = radiobutton_2State ? "2" : "1";
                state = true;
                if (refreshListener != null)
                    refreshListener.onRefresh();
                break;


            case R.id.linearLayout:
                listView.scrollToPosition(0);
                if (refreshListener != null)
                    refreshListener.onRefresh();

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Flips state on each check change; the onClick that follows then sees false and leaves
        // the arrow as it is.
        if (!state)
            state = true;
        else
            state = false;

        // Maps radioButton, radioButton_1 and radioButton_2 to way 1, 2 and 3; the new value is
        // only sent with the next request.
        switch (checkedId) {
            case R.id.radioButton:
                way = "1";
                break;

            case R.id.radioButton_1:
                way = "2";
                break;

            case R.id.radioButton_2:
                way = "3";
                break;
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a started screen reloads the list; any other code does nothing.
        if (resultCode == 1) {
            if (refreshListener != null)
                refreshListener.onRefresh();
        }
    }


    /**
     * Set in initRefresh; the null checks guard any call made before then.
     */
    public RefreshListener refreshListener;

    public interface RefreshListener {
        public void onRefresh();
    }

    public void setOnRefreshListener(RefreshListener _refreshListener) {
        refreshListener = _refreshListener;
    }

}
