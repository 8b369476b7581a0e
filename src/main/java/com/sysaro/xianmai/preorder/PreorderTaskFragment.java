/*
 * Lists a preorder's tasks in a RecyclerView. The serialized "leagueDetailsInfo" argument supplies
 * promotion tasks and reward tasks, which initialize flattens into one list, promotion tasks
 * first. The first item of each group is marked to show a section header, and items with task_id
 * "1", "2" or "3" are given ad info. itemHolder.bindData fills each row: the share button posts a
 * PreorderTaskClickShare event on EventBus, and an ad text link opens WebActivity. The root view
 * is kept, so the list is built once per instance.
 */
package com.sysaro.xianmai.preorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.distribution.AdLInfo;
import com.sysaro.xianmai.bean.distribution.New_note;
import com.sysaro.xianmai.bean.preorder.PreorderDetailsInfo;
import com.sysaro.xianmai.event.PreorderTaskClickShare;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.utils.NoDoubleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PreorderTaskFragment extends BaseOfFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView_task)
    RecyclerView recyclerView_task;

    PreorderDetailsInfo leagueDetailsInfo;//活动详情信息

    private View rootView;
    public FragmentActivity main;
    ArrayList<New_note> recommendData = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreateView, so main is set by the time initListView uses it as
        // the layout manager context.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_preorder_task, container, false);
            ButterKnife.bind(this, rootView);
            // recommendData is only ever appended to, so this rootView guard is what stops rows
            // being added twice.
            initialize();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // onCreate precedes onCreateView, so the info is ready when initialize reads it.
            // Without arguments the list stays empty.
            leagueDetailsInfo = (PreorderDetailsInfo) getArguments().getSerializable("leagueDetailsInfo");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initialize() {
        // Must come first: it creates the adapter that the notify call at the end of this method
        // relies on.
        initListView();
        if (leagueDetailsInfo != null) {
            if (leagueDetailsInfo.getNew_note() != null) {
                // Counts items so that only index 0 of this group gets the header flags. The
                // objects from the argument are changed in place.
                int i = 0;
                for (New_note new_note : leagueDetailsInfo.getNew_note()) {
                    if (i == 0) {
                        new_note.setShowTitle(1);
                        new_note.setShowShare(1);
                        // Replaces the first item's own title, so its row shows the section name
                        // in tv_dec_one.
                        new_note.setTitle("推广任务");
                    }
                    ++i;
                    // Maps task ids to ad slots: "1" to ad_4, "2" to ad_5, "3" to ad_6. Other ids
                    // keep whatever ad info they already had.
                    if (leagueDetailsInfo.getAdLeagueInfo() != null) {
                        if ("1".equals(new_note.getTask_id())) {
                            new_note.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_4());
                        } else if ("2".equals(new_note.getTask_id())) {
                            new_note.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_5());
                        } else if ("3".equals(new_note.getTask_id())) {
                            new_note.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_6());
                        }
                    }
                    recommendData.add(new_note);
                }
            }

            // Reward tasks are appended after the promotion tasks. With 2 promotion and 3 reward
            // items, positions 0 and 2 carry headers.
            if (leagueDetailsInfo.getReward_task() != null) {
                int i = 0;
                for (New_note new_note : leagueDetailsInfo.getReward_task()) {
                    if (i == 0) {
                        new_note.setShowTitle(1);
                        // The reward header hides the share button that the promotion header
                        // shows.
                        new_note.setShowShare(0);
                        new_note.setTitle("赏金任务");
                    }
                    ++i;
                    if (leagueDetailsInfo.getAdLeagueInfo() != null) {
                        if ("1".equals(new_note.getTask_id())) {
                            new_note.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_4());
                        } else if ("2".equals(new_note.getTask_id())) {
                            new_note.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_5());
                        } else if ("3".equals(new_note.getTask_id())) {
                            new_note.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_6());
                        }
                    }
                    recommendData.add(new_note);
                }
            }
        }
        recyclerView_task.getAdapter().notifyDataSetChanged();
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        LinearLayoutManager linearLayoutManagerList = new LinearLayoutManager(main);
        linearLayoutManagerList.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_task.setLayoutManager(linearLayoutManagerList);

        recyclerView_task.setAdapter(
                new BaseQuickAdapter<New_note, itemHolder>(R.layout.item_preorder_task_item, recommendData) {
                    @Override
                    protected void convert(itemHolder holder, New_note bean) {
                        holder.bindData(bean, getActivity());
                    }
                });

        recyclerView_task.getAdapter().notifyDataSetChanged();
        ((BaseQuickAdapter) recyclerView_task.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @OnClick({})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Holds one task row. Its views are looked up again on every bind rather than cached at
     * construction.
     */
    public static class itemHolder extends BaseViewHolder {
        public ImageView iv_state;
        public TextView tv_title, tv_dec_one, tv_dec_two,  tv_task_one, tv_task_two;
        public LinearLayout ll_share_root,ll_share;
        public TextView tvTaskrenwu,tv_task_tips;

        public itemHolder(View itemView) {
            super(itemView);
        }


        /**
         * 绑定任务数据
         *
         * @param new_note
         */
        public void bindData(New_note new_note, FragmentActivity activity) {
            if (new_note == null) return;
            // convertView is the row's item view supplied by BaseViewHolder.
            iv_state = convertView.findViewById(R.id.iv_state);
            tv_title =  convertView.findViewById(R.id.tv_title);
            tv_dec_one = convertView.findViewById(R.id.tv_dec_one);
            tv_dec_two =  convertView.findViewById(R.id.tv_dec_two);
            tv_task_one =  convertView.findViewById(R.id.tv_task_one);
            tv_task_two = convertView.findViewById(R.id.tv_task_two);
            ll_share_root =  convertView.findViewById(R.id.ll_share_root);
            ll_share =  convertView.findViewById(R.id.ll_share);

            tvTaskrenwu= convertView.findViewById(R.id.tv_task_renwu);
            tv_task_tips= convertView.findViewById(R.id.tv_task_tips);

            // The header block appears only on the first item of a group, and the share button
            // inside it only when showShare is 1. Both branches set visibility, so recycled rows
            // are reset.
            if (new_note.getShowTitle() == 1) {
                ll_share_root.setVisibility(View.VISIBLE);
                if (new_note.getShowShare() == 1) {
                    ll_share.setVisibility(View.VISIBLE);
                } else {
                    ll_share.setVisibility(View.GONE);
                }
            } else {
                ll_share_root.setVisibility(View.GONE);
            }

            // Empty fields clear the text, so a recycled row does not keep the text of its previous item.
            if (!TextUtils.isEmpty(new_note.getTip())) {
                tv_title.setText(new_note.getTip());
            } else {
                tv_title.setText("");
            }


            if (!TextUtils.isEmpty(new_note.getTitle())) {
                tv_dec_one.setText(new_note.getTitle());
            } else {
                tv_dec_one.setText("");
            }

            // Any status other than "0", "1" or "2" clears the icon.
            if ("0".equals(new_note.getStatus())) {//	任务状态0未完成1完成2待审核
                iv_state.setBackgroundResource(R.drawable.league_task_not_done);
            } else if ("1".equals(new_note.getStatus())) {
                iv_state.setBackgroundResource(R.drawable.league_task_done);
            } else if ("2".equals(new_note.getStatus())) {
                iv_state.setBackgroundResource(R.drawable.league_task_wait);
            } else {
                iv_state.setBackgroundResource(0);
            }

            if (!TextUtils.isEmpty(new_note.getDesc())) {
                tv_task_one.setText(Html.fromHtml(new_note.getDesc()));
            } else {
                tv_task_one.setText("");
            }

            if (!TextUtils.isEmpty(new_note.getContent())) {
                tv_task_two.setText(Html.fromHtml(new_note.getContent()));
            } else {
                tv_task_two.setText("");
            }

            if (!TextUtils.isEmpty(new_note.getTips())) {
                tv_task_tips.setText(Html.fromHtml(new_note.getTips()));
            } else {
                tv_task_tips.setText("");
            }

            int completed_percent = 0;
            try {
                completed_percent = Integer.parseInt(new_note.getCompleted_percent());
            } catch (Exception e) {

            }

            // The listener is replaced on every bind, so a recycled row never keeps an old one.
            ll_share.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    EventBus.getDefault().post(new PreorderTaskClickShare());
                }
            });

            AdLInfo adLeagueInfo=new_note.getAdLeagueInfo();
            // Hidden first so a recycled row loses an earlier item's link. It is shown again only
            // when text_b is non-empty.
            tvTaskrenwu.setVisibility(View.GONE);
            if(adLeagueInfo!=null&&adLeagueInfo.getText_b()!=null&&!"".equals(adLeagueInfo.getText_b())){
                tvTaskrenwu.setVisibility(View.VISIBLE);
                String text_b=adLeagueInfo.getText_b();
                tvTaskrenwu.setText(text_b);
                // The listener captures this row's adLeagueInfo and opens WebActivity with "state"
                // true and the ad url under "value".
                tvTaskrenwu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url=adLeagueInfo.getUrl();
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(activity, WebActivity.class);
                        bundle.putBoolean("state", true);
                        bundle.putString("value", url);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }

        }
    }
}
