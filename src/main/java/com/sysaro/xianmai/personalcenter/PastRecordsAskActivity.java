/*
 * Shows a past ranking list for an invitation activity and lets the user switch between earlier
 * activities. onCreate binds the views and calls initDatas with no activity id; the response comes
 * back through Success, which parses it into AwardInvitationInfo. Success fills the user's own
 * rank and reward banner, puts the first three ranks on a podium and hands the rest to
 * PastRecordsAskAdapter. The response's activity list refills options1Items and rankNameList, and
 * the picker is rebuilt from them. Choosing an activity calls initDatas with its id, and each
 * response clears and refills mList, options1Items and rankNameList before the views are updated.
 */
package com.sysaro.xianmai.personalcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.PastRecordsAskAdapter;
import com.sysaro.xianmai.bean.personalcenter.AwardInvitationInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class PastRecordsAskActivity extends BaseOfActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.ll_date_selector)
    LinearLayout llDateSelector;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_selector)
    ImageView ivSelector;
    @BindView(R.id.ll_list_no_more)
    RelativeLayout llListNoMore;
    //无数据
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.ll_first_header)
    LinearLayout llFirstHeader;
    @BindView(R.id.iv_first_header)
    ImageView ivFirstHeader;
    @BindView(R.id.tv_first_phone)
    TextView tvFirstPhone;
    @BindView(R.id.tv_ask_first_num)
    TextView tvAskFirstNum;
    @BindView(R.id.tv_entity_first_name)
    TextView tvEntityFirstName;
    @BindView(R.id.tv_first_money)
    TextView tvFirstMoney;
    @BindView(R.id.iv_first_entity)
    ImageView ivFirstEntity;
    @BindView(R.id.iv_first_red_packet)
    ImageView ivFirstRedPacket;
    @BindView(R.id.iv_entity_first_name)
    ImageView ivEntityFirstName;
    @BindView(R.id.rl_second)
    RelativeLayout rlSecond;
    @BindView(R.id.ll_second_header)
    LinearLayout llSecondHeader;
    @BindView(R.id.iv_second_header)
    ImageView ivSecondHeader;
    @BindView(R.id.tv_second_phone)
    TextView tvSecondPhone;
    @BindView(R.id.tv_ask_second_num)
    TextView tvAskSecondNum;
    @BindView(R.id.tv_entity_second_name)
    TextView tvEntitySecondName;
    @BindView(R.id.tv_second_money)
    TextView tvSecondMoney;
    @BindView(R.id.iv_second_entity)
    ImageView ivSecondEntity;
    @BindView(R.id.iv_second_red_packet)
    ImageView ivSecondRedPacket;
    @BindView(R.id.iv_entity_second_name)
    ImageView ivEntitySecondName;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.ll_three_header)
    LinearLayout llThreeHeader;
    @BindView(R.id.iv_three_header)
    ImageView ivThreeHeader;
    @BindView(R.id.tv_three_phone)
    TextView tvThreePhone;
    @BindView(R.id.tv_ask_three_num)
    TextView tvAskThreeNum;
    @BindView(R.id.tv_entity_three_name)
    TextView tvEntityThreeName;
    @BindView(R.id.tv_three_money)
    TextView tvThreeMoney;
    @BindView(R.id.iv_three_entity)
    ImageView ivThreeEntity;
    @BindView(R.id.iv_three_red_packet)
    ImageView ivThreeRedPacket;
    @BindView(R.id.iv_entity_three_name)
    ImageView ivEntityThreeName;
    @BindView(R.id.recyclerView)
    FamiliarRecyclerView mRecyclerView;
    @BindView(R.id.ll_first)
    RelativeLayout llFirst;
    @BindView(R.id.ll_second)
    RelativeLayout llSecond;
    @BindView(R.id.ll_three)
    RelativeLayout llThree;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_good_job)
    TextView tvGoodJob;
    /**
     * Adapter for the rows below the podium; it is created once in initAdapter and gets new data
     * through setNewData on each response that has more than three ranks.
     */
    PastRecordsAskAdapter mAdapter;
    /**
     * Holds the ranks of the latest response; the setXxxData methods read indexes 0 to 2 from it,
     * and after that Success removes those three so only the fourth rank onward goes to the
     * adapter.
     */
    List<AwardInvitationInfo.RanksBean> mList = new ArrayList<>();
    /**
     * Activities from the latest response, in server order; the picker's first-column index points
     * straight into this list.
     */
    private ArrayList<AwardInvitationInfo.ActivitiesBean> options1Items = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * Display names that match options1Items by index, because each name is added in the same loop
     * order; the picker shows this list, so its selected position also fits options1Items.
     */
    private ArrayList<String> rankNameList = new ArrayList<>();
    /**
     * ButterKnife.bind must run before initView, because initView and the styling calls use the
     * bound fields such as title and linearLayoutRootTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_records_ask);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(0xffffffff);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();
    }

    /**
     * Sets up the adapter before the first request, so a response that arrives quickly always
     * finds mAdapter non-null.
     */
    private void initView() {
        title.setText("历史榜单");
        initAdapter();
        // A null id leaves act_id out of the request, so the first load asks for the rank list
        // without naming an activity.
        initDatas(null);
    }

    /**
     * Builds a new picker over rankNameList each time it runs; Success and both failure paths call
     * it, so the picker always shows the activity list the latest response left behind.
     */
    private void initSelectDate() {
        pvOptions = new OptionsPickerBuilder(PastRecordsAskActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1Items.isEmpty()) {
                    return;
                }
                // options1 indexes options1Items directly, because rankNameList was built from it
                // in the same order; e.g. picking the second name gives options1 = 1 and that
                // activity's id.
                String tx = options1Items.get(options1).getName();
                String id = options1Items.get(options1).getId();
                tvDate.setText(tx);
                // Sends a new request for the chosen activity; its response goes through Success
                // again and redraws the podium and list.
                initDatas(id);
            }
        })
                .setTitleText("")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(3)//默认选中项
                .setBgColor(Color.parseColor("#EAEAEA"))
                .setSubmitColor(Color.parseColor("#0B93F2"))
                .setCancelColor(Color.parseColor("#333333"))
                .setSubmitText("完成")
                .setCancelText("取消")
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
        // Only one options list is passed, so the picker shows a single column and only options1
        // matters in the callback.
        pvOptions.setPicker(rankNameList);
    }

    private void initAdapter() {
        mAdapter = new PastRecordsAskAdapter(PastRecordsAskActivity.this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the rank request from the application's base URL plus the userRank path and the
     * account token.
     */
    private void initDatas(String actId) {
        String url = ((MyApplication) getApplicationContext())
                .getURL() + getString(R.string.InviteActivity_userRank);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        if (actId != null) {
            params.put("act_id", actId);
        }
        // The request is sent with action code 0, and Success only handles whichAction == 0.
        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void Success(Message msg, int whichAction, String bodyString, Object[] ext) {
        // Only the rank request uses this activity's network callback, and only action 0 is
        // parsed.
        if (whichAction == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, bodyString,
                    AwardInvitationInfo.class,
                    new GsonStatic.SimpleSucceedCallBack<AwardInvitationInfo>() {
                        @Override
                        public void onSuceed(AwardInvitationInfo mData) {
                            // A null result leaves every view and list as it was after the
                            // previous response.
                            if(mData==null) {
                                return;
                            }
                            // Cleared before it is refilled, so ranks from an earlier activity
                            // never mix with the new ones.
                            mList.clear();
                            if (mData.getRanks() != null) {
                                mList.addAll(mData.getRanks());
                            }
                            XmImageLoader.loadCircleImage(getActivity(),ivHead,
                                    mData.getUser().getAvatar(),
                                    R.drawable.colourful_headportrait,0);
                            // The reward text appears only when is_reward is exactly "1"; null or
                            // any other value shows the encouragement text.
                            if (mData.getUser().getIs_reward() == null) {
                                tvGoodJob.setText("继续加油哦~");
                            } else if (mData.getUser().getIs_reward().equals("1")) {
                                tvGoodJob.setText("获得本期奖品"+mData.getUser().getReward_name());
                            } else {
                                tvGoodJob.setText("继续加油哦~");
                            }

                            // Rank null or "0" both mean not ranked; any other value is shown
                            // as-is inside the ordinal text, e.g. "7" becomes "第7名".
                            if (mData.getUser().getRank() == null) {
                                tvRanking.setText("未上榜");
                            } else if (mData.getUser().getRank().equals("0")) {
                                tvRanking.setText("未上榜");
                            } else {
                                tvRanking.setText("第" + mData.getUser().getRank() + "名");
                            }
                            // Both picker lists are cleared together so they stay the same length
                            // and keep matching indexes.
                            options1Items.clear();
                            rankNameList.clear();
                                if (options1Items.isEmpty()) {
                                    options1Items.addAll(mData.getActivities());
                                    for (int i = 0; i < options1Items.size(); i++) {
                                        rankNameList.add(options1Items.get(i).getName());
                                    }
                                }
                                // Shows the current activity's name on the selector, so the label
                                // matches the data shown even before the user picks.
                                tvDate.setText(mData.getCurrent().getName());
                                // pvOptions is created only here and in the failure paths, so the
                                // date selector click does nothing until one of them has run.
                                initSelectDate();
                            // With no ranks, the podium and the scroll view are both hidden and
                            // only the empty view is shown; the early return skips the podium and
                            // list code, which read from mList.
                            if(mData.getRanks() == null || mData.getRanks().isEmpty()){
                                rlContent.setVisibility(View.GONE);
                                mNestedScrollView.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                return;
                            }

                            // Each podium slot is filled only if that rank exists; a missing
                            // second or third rank hides its slot. For example, 2 ranks fill slots
                            // one and two and hide the third.
                            if(mData.getRanks().size()>0){
                                setFirstData(0);
                            }
                            if(mData.getRanks().size()>1){
                                setSecondData(1);
                            } else {
                                rlSecond.setVisibility(View.GONE);
                            }
                            if(mData.getRanks().size()>2){
                                setThreeData(2);
                            } else {
                                rlThree.setVisibility(View.GONE);
                            }
                                // Set after the empty-case branch, so a page that was showing the
                                // empty view becomes visible again when a later activity has
                                // ranks.
                                rlContent.setVisibility(View.VISIBLE);
                                mNestedScrollView.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                            // With only one or two ranks, no rows follow the podium, so the list
                            // is hidden instead.
                            if(mData.getRanks().size()>2){
                               // The first three ranks are already on the podium, so they are
                               // taken off the front of mList; with 5 ranks, 2 rows are left for
                               // the adapter.
                               for(int i=0;i<3;i++){
                                   mList.remove(0);
                               }
                                if (mList.isEmpty() || mList == null) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    // The "no more" view is stretched to fill its parent so it
                                    // takes the space the list would have used.
                                    setViewLayoutParams(llListNoMore,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                    llListNoMore.setVisibility(View.VISIBLE);
                                }else {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    llListNoMore.setVisibility(View.GONE);
                                    // Hands mList itself to the adapter, so later clears of mList
                                    // in Success also change the list the adapter holds.
                                    mAdapter.setNewData(mList);
                                }
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                setViewLayoutParams(llListNoMore,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                llListNoMore.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onFail(int code) {
                            // A server error code shows the empty view, and the picker is still
                            // rebuilt from whatever activities are currently held.
                            rlContent.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                            initSelectDate();
                        }

                        @Override
                        public void onJsonParserFail() {
                            // A response that cannot be parsed is handled the same way as an error
                            // code.
                            rlContent.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                            initSelectDate();
                        }
                    });
        }
    }

    /**
     * Writes new layout params only when width or height differs, which avoids a needless
     * setLayoutParams call when the size is already right. The view must already have layout
     * params, because they are read without a null check.
     */
    public static void setViewLayoutParams(View view ,int width,int height){
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params.height != height
                || params.width != width) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * A network failure shows the empty view and builds the picker from the activities left by the
     * last good response, so switching activity still works if earlier data was loaded.
     */
    @Override
    public void Failure(Message msg, int whichAction, Throwable error, Object[] ext) {
        rlContent.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        initSelectDate();
    }

    /**
     * Fills the first podium slot from mList at the given index: name, circular avatar with a
     * default image, and vip number.
     */
    private void setFirstData(int index) {
        if(mList==null&&mList.get(index)==null){
            rlFirst.setVisibility(View.GONE);
        }else {
            rlFirst.setVisibility(View.VISIBLE);
            tvFirstPhone.setText(mList.get(index).getUser_name());
            XmImageLoader.loadCircleImage(getActivity(), ivFirstHeader,
                    mList.get(index).getAvatar(),
                    R.drawable.colourful_headportrait, 0);
            tvAskFirstNum.setText(mList.get(index).getVip_number());
            // Reward type "1" is a product: its photo and name are shown and the money text is
            // hidden. Type "2" is cash: the amount gets the yuan suffix, e.g. reward_money "50"
            // shows "50元". Any other type leaves these views as they were.
            if (mList.get(index).getReward_type().equals("1")) {
                XmImageLoader.loadImage(getActivity(), ivFirstEntity,
                        mList.get(index).getReward_product_photo(), 0, 0);
                ivFirstEntity.setVisibility(View.VISIBLE);
                ivFirstRedPacket.setVisibility(View.GONE);
                tvFirstMoney.setVisibility(View.GONE);
                tvEntityFirstName.setVisibility(View.VISIBLE);
                tvEntityFirstName.setText(mList.get(index).getReward_product());
                ivEntityFirstName.setVisibility(View.VISIBLE);
            } else if (mList.get(index).getReward_type().equals("2")) {
                XmImageLoader.loadImage(getActivity(), ivFirstRedPacket,
                        mList.get(index).getAvatar(), 0, 0);
                tvFirstMoney.setVisibility(View.VISIBLE);
                tvFirstMoney.setText(mList.get(index).getReward_money() + "元");
                ivFirstEntity.setVisibility(View.GONE);
                ivFirstRedPacket.setVisibility(View.VISIBLE);
                tvEntityFirstName.setVisibility(View.GONE);
                ivEntityFirstName.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Fills the second podium slot the same way as setFirstData, with the same reward type rules.
     */
    private void setSecondData(int index) {
        if(mList==null&&mList.get(index)==null){
            rlSecond.setVisibility(View.GONE);
        }else {
            rlSecond.setVisibility(View.VISIBLE);
            tvSecondPhone.setText(mList.get(index).getUser_name());
            XmImageLoader.loadCircleImage(getActivity(), ivSecondHeader,
                    mList.get(index).getAvatar(),
                    R.drawable.colourful_headportrait, 0);
            tvAskSecondNum.setText(mList.get(index).getVip_number());
            if (mList.get(index).getReward_type().equals("1")) {
                XmImageLoader.loadImage(getActivity(), ivSecondEntity,
                        mList.get(index).getReward_product_photo(), 0, 0);
                ivSecondEntity.setVisibility(View.VISIBLE);
                ivSecondRedPacket.setVisibility(View.GONE);
                tvSecondMoney.setVisibility(View.GONE);
                tvEntitySecondName.setVisibility(View.VISIBLE);
                tvEntitySecondName.setText(mList.get(index).getReward_product());
                ivEntitySecondName.setVisibility(View.VISIBLE);
            } else if (mList.get(index).getReward_type().equals("2")) {
                // Only visibility and the amount text are set for cash rewards in this slot; the
                // red-packet image keeps whatever the layout gives it.
                tvSecondMoney.setVisibility(View.VISIBLE);
                tvSecondMoney.setText(mList.get(index).getReward_money() + "元");
                ivSecondEntity.setVisibility(View.GONE);
                ivSecondRedPacket.setVisibility(View.VISIBLE);
                tvEntitySecondName.setVisibility(View.GONE);
                ivEntitySecondName.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Fills the third podium slot the same way as setFirstData, with the same reward type rules.
     */
    private void setThreeData(int index) {
        if(mList==null&&mList.get(index)==null){
            rlThree.setVisibility(View.GONE);
        }else {
            rlThree.setVisibility(View.VISIBLE);
            tvThreePhone.setText(mList.get(index).getUser_name());
            XmImageLoader.loadCircleImage(getActivity(), ivThreeHeader,
                    mList.get(index).getAvatar(),
                    R.drawable.colourful_headportrait, 0);
            tvAskThreeNum.setText(mList.get(index).getVip_number());
            if (mList.get(index).getReward_type().equals("1")) {
                XmImageLoader.loadImage(getActivity(), ivThreeEntity,
                        mList.get(index).getReward_product_photo(), 0, 0);
                ivThreeEntity.setVisibility(View.VISIBLE);
                ivThreeRedPacket.setVisibility(View.GONE);
                tvThreeMoney.setVisibility(View.GONE);
                tvEntityThreeName.setVisibility(View.VISIBLE);
                tvEntityThreeName.setText(mList.get(index).getReward_product());
                ivEntityThreeName.setVisibility(View.VISIBLE);
            } else if (mList.get(index).getReward_type().equals("2")) {
                XmImageLoader.loadImage(getActivity(), ivThreeRedPacket,
                        mList.get(index).getAvatar(), 0, 0);
                tvThreeMoney.setVisibility(View.VISIBLE);
                tvThreeMoney.setText(mList.get(index).getReward_money() + "元");
                ivThreeEntity.setVisibility(View.GONE);
                ivThreeRedPacket.setVisibility(View.VISIBLE);
                tvEntityThreeName.setVisibility(View.GONE);
                ivEntityThreeName.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The date selector only opens the picker once a response or failure has built pvOptions;
     * before that a click does nothing.
     */
    @OnClick({R.id.back, R.id.ll_date_selector})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_date_selector:
                if (pvOptions != null) {
                    pvOptions.show(view);
                }
                break;
        }
    }
}
