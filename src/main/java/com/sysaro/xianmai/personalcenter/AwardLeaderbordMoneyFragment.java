/*
 * Fragment for the money-earning order ranking, with type "2" used for the request, the adapter
 * and the history screen. The first onCreateView inflates and binds the layout and runs initView.
 * initView sets up the list adapter and sends the ranking request. The response comes back in
 * Success, is parsed into AwardLeaderInfo and fills the list or the empty view, the user's own
 * avatar, rank, fee and prize. Success also stores the rule text that the rule dialog shows. Each
 * result callback shown ends by calling refreshView.finishRefresh.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.AwardLeaderboardAdapter;
import com.sysaro.xianmai.bean.personalcenter.AwardLeaderInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.LeanTextView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * 接单排行榜_赚钱
 */
public class AwardLeaderbordMoneyFragment extends BaseOfFragment {

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_intelligent)
    TextView tvIntelligent;
    @BindView(R.id.tv_order_sum)
    TextView tvOrderSum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_not_ranked)
    TextView tvNotRanked;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.lean)
    LeanTextView lean;
    @BindView(R.id.iv_ranking)
    RelativeLayout ivRanking;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_order_list_sum)
    TextView tvOrderListSum;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_past_records)
    ImageView ivPastRecords;
    @BindView(R.id.tv_past_records)
    TextView tvPastRecords;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    /**
     * Created once in initAdapter; each successful response replaces its rows through setData.
     */
    AwardLeaderboardAdapter adapter;
    /**
     * Cached layout; once it is non-null, later onCreateView calls reuse it instead of inflating
     * and binding again.
     */
    private View rootView;
    /**
     * Rule text from the latest successful response; it stays null until one arrives and is passed
     * to the rule dialog as it is.
     */
    String contents;

    /**
     * No arguments bundle is set, because the fragment reads no arguments.
     */
    public static AwardLeaderbordMoneyFragment newInstance() {
        AwardLeaderbordMoneyFragment fragment = new AwardLeaderbordMoneyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A View can have only one parent, so a reused rootView is removed from its old container
        // before being returned; otherwise adding it again would throw IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_awarad_money, container, false);
            // Binding must come before initView, because initView uses lean and mRv right away.
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        lean.setmDegrees(45);
        // The adapter is attached before the request is sent, so Success always has an adapter to
        // fill.
        initAdapter();
        initDatas();
    }

    private void initDatas() {
        // The full URL is the application's base URL plus the endpoint string resource. The cast
        // requires the app's Application class to be MyApplication.
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Award_Leader_board);
        AbRequestParams params = new AbRequestParams();
        // The same "2" is given to the adapter and to PastRecordsActivity, so the list, its rows
        // and the history screen all use one ranking type.
        params.put("type", "2");
        params.put("token", Account.getToken());
        // Sent with request id 0. The response arrives in Success or Failure below, and neither of
        // them reads the id.
        getKeep(null, url, params, 0, null, getActivity());
    }


    private void initAdapter() {
        adapter = new AwardLeaderboardAdapter(getActivity(), "2");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);
    }

    @Override
    public void Success(Message msg, int requestId, String content, Object[] tag) {
        // parserObjectAndCheckCode parses content into AwardLeaderInfo and passes the result to
        // onSuceed, to onJsonParserFail when parsing fails, or to onFail with the returned code.
        GsonStatic.parserObjectAndCheckCode(getActivity(),gson, content, AwardLeaderInfo.class, new GsonStatic.SimpleSucceedCallBack<AwardLeaderInfo>() {
            @Override
            public void onSuceed(AwardLeaderInfo info) {

                /**
                 * 数据展示
                 */

                contents = info.getRule();
                //list
                if ((info.getList()).isEmpty()) {//如果列表为空
                    llEmpty.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the list's space in the layout, while the empty view next to
                    // it is shown.
                    mRv.setVisibility(View.INVISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    adapter.setData(info.getList(), "2");
                }

                XmImageLoader.loadCircleImage(getActivity(), ivHead, info.getMyTask().getAvatar(), R.drawable.colourful_headportrait, 0);

                // An inTop of 0 hides the rank badge and shows the raw ranking value as text. Any
                // other value shows the badge instead, for example ranking 3 gives "第3名", together
                // with the money views.
                if (info.getMyTask().getInTop() == 0) {
                    ivRanking.setVisibility(View.GONE);
                    tvNotRanked.setVisibility(View.VISIBLE);
                    tvNotRanked.setText(info.getMyTask().getRanking());
                    tvMoney.setVisibility(View.GONE);
                    tvOrderSum.setVisibility(View.GONE);
                } else {
                    ivRanking.setVisibility(View.VISIBLE);
                    lean.setText("第" + info.getMyTask().getRanking() + "名");
                    tvNotRanked.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                    tvOrderSum.setVisibility(View.VISIBLE);
                }
                // The fee and prize values are set in both branches, so they are filled whether
                // the user is ranked or not.
                tvOrderNum.setText(info.getMyTask().getUser_fee());
                tvMoneySum.setText(info.getMyTask().getPrize());
                // This label is written on every response; whether it is shown was decided by the
                // branch above.
                tvOrderSum.setText("赚钱金额");
                // This stops the pull-to-refresh indicator. It is reached only if none of the
                // lines above throw.
                refreshView.finishRefresh();
            }

            @Override
            public void onJsonParserFail() {
                // When parsing fails, the previous data stays on screen; the code only ends the
                // refresh.
                refreshView.finishRefresh();
            }

            @Override
            public void onFail(int code) {
                refreshView.finishRefresh();
            }

        });
    }

    @Override
    public void Failure(Message msg, int requestId, Throwable error, Object[] tag) {
        // A network failure also leaves the earlier data and contents as they are.
        refreshView.finishRefresh();
    }

    /**
     * Only the history icon and the rule text are handled here; tvPastRecords is bound but not
     * clickable, so tapping it does not open the history screen.
     */
    @OnClick({R.id.iv_past_records, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_past_records: //查看历史
                Intent intent1 = new Intent(getActivity(), PastRecordsActivity.class);
                // The "2" makes the history screen load the same ranking type this fragment
                // requested.
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.tv_rule:
                // If no response has succeeded yet, contents is still null when the dialog is
                // shown.
                MyDialog.popRankingDialog(getActivity(), "接单奖励规则",contents);
                break;
        }
    }
}
