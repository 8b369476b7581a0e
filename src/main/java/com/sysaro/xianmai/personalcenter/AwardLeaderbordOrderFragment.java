/*
 * Shows the order-taking leaderboard. On the first view creation it inflates the layout, binds the
 * views, sets up a vertical list and sends one request with type "1" and the account token. The
 * base class's getKeep delivers the reply to Success or Failure. Success parses an
 * AwardLeaderInfo, keeps its rule text for the rule dialog, fills or hides the list, and shows
 * either a rank badge or a not-ranked label for the current user. Each result path ends the
 * refresh animation.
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
 *  奖励领取榜单-接单榜单
 */
public class AwardLeaderbordOrderFragment extends BaseOfFragment {
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_past_records)
    ImageView ivPastRecords;
    @BindView(R.id.tv_past_records)
    TextView tvPastRecords;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_order_sum)
    TextView tvOrderSum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_not_ranked)
    TextView tvNotRanked;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.lean)
    LeanTextView lean;
    @BindView(R.id.iv_ranking)
    RelativeLayout ivRanking;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_intelligent)
    TextView tvIntelligent;
    @BindView(R.id.tv_order_list_sum)
    TextView tvOrderListSum;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;
    private View rootView;

    /**
     * Holds the rule text from the last successful reply. It stays null until Success runs, so
     * tapping the rule before then opens the dialog with null.
     */
    String contents; //弹框内容信息


    /**
     * Built in initAdapter before initDatas sends the request, so Success has a list to fill.
     */
    AwardLeaderboardAdapter adapter;
    public static AwardLeaderbordOrderFragment newInstance() {
        return new AwardLeaderbordOrderFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached. When the view is created again, the old tree is detached
        // from its previous parent and returned, so binding, adapter setup and the request run
        // only once per fragment instance.
        if (rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent!=null){
                parent.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_awarad_order,container,false);
            ButterKnife.bind(this,rootView);
            initView();
        }
        return rootView;
    }

    /**
     *  控件初始化和请求数据
     */
    private void initView() {
        lean.setmDegrees(45);
        // The adapter must exist before the request goes out, because the reply writes into it.
        initAdapter();
        initDatas();
    }


    private void initDatas() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()+getString(R.string.Award_Leader_board);
        AbRequestParams p = new AbRequestParams();
        p.put("type","1"); //接单排行榜type=1
        p.put("token", Account.getToken());
        // Uses request code 0. Success never checks the api value, so any reply delivered here is
        // parsed as an AwardLeaderInfo.
        getKeep(null,url,p,0,null,getActivity());
    }

    private void initAdapter() {
        adapter=new AwardLeaderboardAdapter(getActivity(),"1");
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL,false);
        mRv.setLayoutManager(llm);
        mRv.setAdapter(adapter);
    }

    /**
     * The view binding sends clicks on both ids to this method, and it chooses the action by view
     * id.
     */
    @OnClick({R.id.iv_past_records, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_past_records:
                Intent intent=new Intent(getActivity(),PastRecordsActivity.class);
                // "1" matches the type used for the request and for the adapter, so the
                // past-records screen shows the same board.
                intent.putExtra("type","1"); //传值1接单
                startActivity(intent);
                break;
            case R.id.tv_rule:
                MyDialog.popRankingDialog(getActivity(),"接单奖励规则",contents);
                break;
        }
    }

    @Override
    public void Success(Message msg, int api, String result, Object[] _param) {
        GsonStatic.parserObjectAndCheckCode(getActivity(),gson,result,AwardLeaderInfo.class,new GsonStatic.SimpleSucceedCallBack<AwardLeaderInfo>() {
            @Override
            public void onSuceed(AwardLeaderInfo info) {
                contents=info.getRule();
                // An empty list shows the placeholder. It sets the list INVISIBLE, which keeps its
                // layout space, while the placeholder uses GONE.
                if (info.getList().isEmpty()){
                    llEmpty.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.INVISIBLE);
                }else {
                    llEmpty.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    adapter.setData(info.getList(),"1"); //接单1
                }
                XmImageLoader.loadCircleImage(getActivity(),ivHead,info.getMyTask().getAvatar(),R.drawable.colourful_headportrait,0);
                // An inTop of 0 hides the badge, money and order-sum views and shows the ranking
                // text in tvNotRanked. Any other value shows the badge with the ranking wrapped,
                // so ranking "5" becomes "第5名".
                if (info.getMyTask().getInTop()==0){
                    ivRanking.setVisibility(View.GONE);
                    tvNotRanked.setVisibility(View.VISIBLE);
                    tvNotRanked.setText(info.getMyTask().getRanking());
                    tvMoney.setVisibility(View.GONE);
                    tvOrderSum.setVisibility(View.GONE);
                }else{
                    ivRanking.setVisibility(View.VISIBLE);
                    lean.setText("第"+info.getMyTask().getRanking()+"名");
                    tvNotRanked.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                    tvOrderSum.setVisibility(View.VISIBLE);
                }
                // String.valueOf turns the task count into text before it is shown.
                tvOrderNum.setText(String.valueOf(info.getMyTask().getTask_num()));
                tvMoneySum.setText(info.getMyTask().getPrize());
                // The refresh animation ends only after all views are updated.
                refreshView.finishRefresh();
            }

            @Override
            public void onFail(int status) {
                refreshView.finishRefresh();
            }

            @Override
            public void onJsonParserFail() {
                refreshView.finishRefresh();
            }
        });
    }

    @Override
    public void Failure(Message msg, int api, Throwable error, Object[] _param) {
        // On a network failure only the animation stops. The views keep whatever the last
        // successful reply put there.
        refreshView.finishRefresh();
    }

}
