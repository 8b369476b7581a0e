/*
 * Shows an invitation leaderboard. It requests ranking data with the account token, then fills
 * three parts: a banner for the current user (avatar, reward message and rank), up to three
 * top-ranked cards, and a recycler list for everyone below third place. The view is built once;
 * initView wires the adapter, float view and pull-to-refresh, then sends the first request, and
 * each refresh sends it again. The Success and Failure overrides handle the response. mList is
 * shared state: it holds the full rank list while the cards read indices 0 to 2, and then it is
 * cut down to the remaining entries for the adapter.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.AwardInvitationAdapter;
import com.sysaro.xianmai.bean.personalcenter.AwardInvitationInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class AwardLeaderbordInvitationFragment extends BaseOfFragment {
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.iv_first_header)
    ImageView ivFirstHeader;
    @BindView(R.id.iv_first_red_packet)
    ImageView ivFirstRedPacket;
    @BindView(R.id.iv_first_entity)
    ImageView ivFirstEntity;
    @BindView(R.id.ll_first_header)
    LinearLayout llFirstHeader;
    @BindView(R.id.rl_second)
    RelativeLayout rlSecond;
    @BindView(R.id.iv_second_header)
    ImageView ivSecondHeader;
    @BindView(R.id.iv_second_red_packet)
    ImageView ivSecondRedPacket;
    @BindView(R.id.iv_second_entity)
    ImageView ivSecondEntity;
    @BindView(R.id.ll_second_header)
    LinearLayout llSecondHeader;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.iv_three_header)
    ImageView ivThreeHeader;
    @BindView(R.id.iv_three_red_packet)
    ImageView ivThreeRedPacket;
    @BindView(R.id.iv_three_entity)
    ImageView ivThreeEntity;
    @BindView(R.id.ll_three_header)
    LinearLayout llThreeHeader;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.ll_first)
    RelativeLayout llFirst;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_first_phone)
    TextView tvFirstPhone;
    @BindView(R.id.tv_first_money)
    TextView tvFirstMoney;
    @BindView(R.id.ll_second)
    RelativeLayout llSecond;
    @BindView(R.id.tv_second_phone)
    TextView tvSecondPhone;
    @BindView(R.id.tv_second_money)
    TextView tvSecondMoney;
    @BindView(R.id.ll_three)
    RelativeLayout llThree;
    @BindView(R.id.tv_three_phone)
    TextView tvThreePhone;
    @BindView(R.id.tv_three_money)
    TextView tvThreeMoney;
    @BindView(R.id.tv_good_job)
    TextView tvGoodJob;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.recyclerView)
    FamiliarRecyclerView mRecyclerView;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_ask_first_num)
    TextView tvAskFirstNum;
    @BindView(R.id.tv_ask_second_num)
    TextView tvAskSecondNum;
    @BindView(R.id.tv_ask_three_num)
    TextView tvAskThreeNum;
    @BindView(R.id.tv_past_records)
    TextView tvPastRecords;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.ll_list_no_more)
    RelativeLayout llListNoMore;

    @BindView(R.id.xmfloatview)
    XmFloatView xmfloatview;
    @BindView(R.id.refresh_view)
    XmSmartRefreshLayout refreshView;
    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.iv_entity_first_name)
    ImageView ivEntityFirstName;
    @BindView(R.id.iv_entity_second_name)
    ImageView ivEntitySecondName;
    @BindView(R.id.iv_entity_three_name)
    ImageView ivEntityThreeName;
    @BindView(R.id.tv_entity_first_name)
    TextView tvEntityFirstName;
    @BindView(R.id.tv_entity_second_name)
    TextView tvEntitySecondName;
    @BindView(R.id.tv_entity_three_name)
    TextView tvEntityThreeName;
    /**
     * Cached root view, so a later onCreateView returns the same hierarchy instead of inflating
     * and binding again.
     */
    private View rootView;

    AwardInvitationAdapter mAdapter;
    /**
     * Rebuilt on every successful response: cleared, refilled from the server ranks, then trimmed
     * of the first three entries once the cards are filled.
     */
    List<AwardInvitationInfo.RanksBean> mList = new ArrayList<>();


    public static AwardLeaderbordInvitationFragment newInstance() {
        AwardLeaderbordInvitationFragment mInstance = new AwardLeaderbordInvitationFragment();

        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is detached from its old container
        // before it is returned. This path skips initView, so no new request is sent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_awrad_invitation, container, false);
            // Binding must come before initView, because every @BindView field is null until
            // ButterKnife fills it.
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    /**
     * The adapter is attached before initDatas so a fast response has a list to fill. The float
     * view is linked to refreshView before the refresh listener is set.
     */
    private void initView() {
        mAdapter = new AwardInvitationAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        initFloatView();
        initRefresh();
        initDatas();
    }

    /**
     * Each pull-to-refresh repeats the full request and turns the float view back on, since
     * Failure turns it off.
     */
    private void initRefresh() {
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDatas();
                xmfloatview.enable(true);
            }
        });
    }

    private void initFloatView() {
        xmfloatview.checkIsOpen(2);
        xmfloatview.setSmartFresh(refreshView);
    }

    /**
     * The endpoint is the application's base URL plus the path from a string resource. The cast
     * only works when the application object is a MyApplication.
     */
    private void initDatas() {
        String AddUrl = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.InviteActivity_userRank);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, AddUrl, params, 0, null, getActivity());
    }

    /**
     * Only tv_past_records is bound here, and it opens the past-records screen.
     */
    @OnClick({R.id.tv_past_records})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_past_records:
                startActivity(new Intent(getActivity(), PastRecordsAskActivity.class));
                break;
        }
    }

    @Override
    public void Success(Message msg, int what, String rspString, Object[] extend) {
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, rspString, AwardInvitationInfo.class, new GsonStatic.SimpleSucceedCallBack<AwardInvitationInfo>() {
            @Override
            public void onSuceed(AwardInvitationInfo result) {
                if (result == null) {
                    return;
                }
                // Clearing before addAll keeps a refresh from adding the new ranks after the old
                // ones.
                mList.clear();
                if (result.getRanks() != null) {
                    mList.addAll(result.getRanks());
                }
                XmImageLoader.loadCircleImage(getActivity(), ivHead, result.getUser().getAvatar(), R.drawable.colourful_headportrait, 0);
                // Only an is_reward of "1" shows the prize text with reward_name. Null, "0" or any
                // other value shows the encouragement text instead.
                if (result.getUser().getIs_reward() == null) {
                    tvGoodJob.setText("继续加油哦~");
                } else if (result.getUser().getIs_reward().equals("1")) {
                    tvGoodJob.setText("获得本期奖品" + result.getUser().getReward_name());
                } else {
                    tvGoodJob.setText("继续加油哦~");
                }

                // A null rank or "0" means the user is not on the board. Any other value is
                // wrapped into the place text, so "5" becomes 第5名.
                if (result.getUser().getRank() == null) {
                    tvRanking.setText("未上榜");
                } else if(result.getUser().getRank().equals("0")){
                    tvRanking.setText("未上榜");
                }else{
                    tvRanking.setText("第" + result.getUser().getRank() + "名");
                }
                tvTips.setText("活动结束，奖金将于" + result.getCurrent().getReward_at() + "前发放。下一期活动敬请期待！");

                // With no ranks, the whole content area is swapped for the empty layout on a grey
                // background.
                if (result.getRanks() == null || result.getRanks().isEmpty()) {
                    llContent.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    mNestedScrollView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                } else {

                    // The cards follow the list size. For example, with 2 ranks the first and
                    // second cards are filled and rlThree is hidden. Inside this branch the size
                    // is at least 1, so the first check always passes.
                    if (result.getRanks().size() > 0) {
                        setFirstData(0);
                    }
                    if (result.getRanks().size() > 1) {
                        setSecondData(1);
                    } else {
                        rlSecond.setVisibility(View.GONE);
                    }
                    if (result.getRanks().size() > 2) {
                        setThreeData(2);
                    } else {
                        rlThree.setVisibility(View.GONE);
                    }
                    // Non-empty results switch to the red background and show the content instead
                    // of the empty layout. This undoes an earlier empty state after a refresh.
                    mNestedScrollView.setBackgroundColor(Color.parseColor("#df354f"));
                    llContent.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);

                    // The top three are shown as cards; the rest go into the list
                    if (result.getRanks().size() > 2) {
                        // The cards have already read indices 0 to 2, so the first three entries
                        // are removed only now. For example, 5 ranks leave 2 entries, ranks 4 and
                        // 5, for the adapter.
                        for (int i = 0; i < 3; i++) {
                            mList.remove(0);
                        }
                        // With exactly 3 ranks, nothing is left after the removal, so the no-more
                        // view is shown in place of the recycler list.
                        if (!mList.isEmpty() && mList != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            llListNoMore.setVisibility(View.GONE);
                            mAdapter.setNewData(mList);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            llListNoMore.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        llListNoMore.setVisibility(View.VISIBLE);
                    }
                }
                // Ends the refresh animation once the screen has been rebuilt.
                refreshView.finishRefresh();
            }

            @Override
            public void onFail(int code) {
                refreshView.finishRefresh();
            }

            @Override
            public void onJsonParserFail() {
                refreshView.finishRefresh();
                llContent.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                mNestedScrollView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        });
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] extend) {
        refreshView.finishRefresh();
        llContent.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        mNestedScrollView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        xmfloatview.enable(false);
    }

    /**
     * Fills the first-place card from mList at index i, hiding the card if that entry is null.
     * reward_type "1" shows the product photo and name and hides the money views. "2" shows the
     * money text, so "50" becomes 50元, plus the red-packet image. Any other type leaves those
     * views as they were. It must run before Success trims mList.
     */
    private void setFirstData(int i) {
        if (mList == null || mList.get(i) == null) {
            rlFirst.setVisibility(View.GONE);
        } else {
            rlFirst.setVisibility(View.VISIBLE);
            tvFirstPhone.setText(mList.get(i).getUser_name());
            XmImageLoader.loadCircleImage(getActivity(), ivFirstHeader, mList.get(i).getAvatar(), R.drawable.colourful_headportrait, 0);
            tvAskFirstNum.setText(mList.get(i).getVip_number());
            if (mList.get(i).getReward_type().equals("1")) {
                XmImageLoader.loadImage(getActivity(), ivFirstEntity, mList.get(i).getReward_product_photo(), 0, 0);
                ivFirstEntity.setVisibility(View.VISIBLE);
                ivFirstRedPacket.setVisibility(View.GONE);
                tvFirstMoney.setVisibility(View.GONE);
                tvEntityFirstName.setVisibility(View.VISIBLE);
                tvEntityFirstName.setText(mList.get(i).getReward_product());
                ivEntityFirstName.setVisibility(View.VISIBLE);
            } else if (mList.get(i).getReward_type().equals("2")) {
                tvFirstMoney.setVisibility(View.VISIBLE);
                tvFirstMoney.setText(mList.get(i).getReward_money() + "元");
                ivFirstEntity.setVisibility(View.GONE);
                ivFirstRedPacket.setVisibility(View.VISIBLE);
                tvEntityFirstName.setVisibility(View.GONE);
                ivEntityFirstName.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Same rules as setFirstData, applied to the second-place card and its views. Success calls it
     * only when at least two ranks exist.
     */
    private void setSecondData(int i) {
        if (mList == null || mList.get(i) == null) {
            rlSecond.setVisibility(View.GONE);
        } else {
            rlSecond.setVisibility(View.VISIBLE);
            tvSecondPhone.setText(mList.get(i).getUser_name());
            XmImageLoader.loadCircleImage(getActivity(), ivSecondHeader, mList.get(i).getAvatar(), R.drawable.colourful_headportrait, 0);
            tvAskSecondNum.setText(mList.get(i).getVip_number());
            if (mList.get(i).getReward_type().equals("1")) {
                XmImageLoader.loadImage(getActivity(), ivSecondEntity, mList.get(i).getReward_product_photo(), 0, 0);
                ivSecondEntity.setVisibility(View.VISIBLE);
                ivSecondRedPacket.setVisibility(View.GONE);
                tvSecondMoney.setVisibility(View.GONE);
                tvEntitySecondName.setText(mList.get(i).getReward_product());
                tvEntitySecondName.setVisibility(View.VISIBLE);
                ivEntitySecondName.setVisibility(View.VISIBLE);
            } else if (mList.get(i).getReward_type().equals("2")) {
                tvSecondMoney.setVisibility(View.VISIBLE);
                tvSecondMoney.setText(mList.get(i).getReward_money() + "元");
                ivSecondEntity.setVisibility(View.GONE);
                ivSecondRedPacket.setVisibility(View.VISIBLE);
                tvEntitySecondName.setVisibility(View.GONE);
                ivEntitySecondName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as setFirstData, applied to the third-place card. Success calls it only when at
     * least three ranks exist, and before the first three entries are removed from mList.
     */
    private void setThreeData(int i) {
        if (mList == null || mList.get(i) == null) {
            rlThree.setVisibility(View.GONE);
        } else {
            rlThree.setVisibility(View.VISIBLE);
            tvThreePhone.setText(mList.get(i).getUser_name());
            XmImageLoader.loadCircleImage(getActivity(), ivThreeHeader, mList.get(i).getAvatar(), R.drawable.colourful_headportrait, 0);
            tvAskThreeNum.setText(mList.get(i).getVip_number());
            if (mList.get(i).getReward_type().equals("1")) {
                XmImageLoader.loadImage(getActivity(), ivThreeEntity, mList.get(i).getReward_product_photo(), 0, 0);
                ivThreeEntity.setVisibility(View.VISIBLE);
                ivThreeRedPacket.setVisibility(View.GONE);
                tvThreeMoney.setVisibility(View.GONE);
                tvEntityThreeName.setText(mList.get(i).getReward_product());
                tvEntityThreeName.setVisibility(View.VISIBLE);
                ivEntityThreeName.setVisibility(View.VISIBLE);
            } else if (mList.get(i).getReward_type().equals("2")) {
                tvThreeMoney.setVisibility(View.VISIBLE);
                tvThreeMoney.setText(mList.get(i).getReward_money() + "元");
                ivThreeEntity.setVisibility(View.GONE);
                ivThreeRedPacket.setVisibility(View.VISIBLE);
                tvEntityThreeName.setVisibility(View.GONE);
                ivEntityThreeName.setVisibility(View.GONE);
            }
        }
    }
}
