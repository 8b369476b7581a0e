/*
 * Lists welfare tasks fetched once when the page is created. initDatas posts the login token to
 * the Welfare_taskList endpoint, and Success parses the reply as an array of WelfareTaskListInfo
 * through GsonStatic. initAdapter runs before initDatas, so the adapter exists by the time Success
 * hands it data. A null or empty list switches to the empty view; otherwise the list goes to the
 * adapter through setNewData.
 */
package com.sysaro.xianmai.personalcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.WelfareTaskAdapter;
import com.sysaro.xianmai.bean.personalcenter.WelfareTaskListInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.List;

public class WelfareTaskActivity extends BaseOfActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.recyclerView)
    FamiliarRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Created in initAdapter before the request is sent; Success writes into it through
     * setNewData.
     */
    WelfareTaskAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_task);
        ButterKnife.bind(this);
        //设置状态栏透明
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        // The title bar gets its own drawable background here instead of the shared title styling
        // used on other screens.
        linearLayoutRootTitle.setBackgroundResource(R.drawable.bg_welfare_title);
        initView();
    }

    private void initView() {
        title.setText("福利任务");
        initAdapter();
        initDatas();
    }

    private void initAdapter() {
        mAdapter = new WelfareTaskAdapter(WelfareTaskActivity.this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initDatas() {
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Welfare_taskList);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // The reply arrives in Success or Failure below; neither checks what.
        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void Success(Message message, int what, String result, Object[] ob) {
        GsonStatic.parserArrayAndCheckCode(getActivity(), gson, result, WelfareTaskListInfo.class, new GsonStatic.SimpleSucceedCallBack<List<WelfareTaskListInfo>>() {
            @Override
            public void onSuceed(List<WelfareTaskListInfo> list) {
                if (list == null || list.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the list's layout space while the empty view shows; a later
                    // non-empty reply flips both views back.
                    mRecyclerView.setVisibility(View.INVISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(list);
                }
            }

            // Error codes and parse failures change nothing, so the views keep whatever state they
            // had, which at first is the layout defaults.
            @Override
            public void onFail(int code) {
            }

            @Override
            public void onJsonParserFail() {
            }
        });

    }

    @Override
    public void Failure(Message message, int what, Throwable e, Object[] ob) {
        // Only a toast; nothing in this class sends the request again after a failure, so the page
        // must be reopened to retry.
        Hint.showToast(this, e.getMessage(), Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Back is the only bound click, and it simply closes the page.
        switch (view.getId()) {
            case R.id.back:
                WelfareTaskActivity.this.finish();
                break;
        }
    }
}
