/*
 * Shows a league's regular and reward tasks in one vertical list, built from a
 * LeagueDetailsInfoV55 passed as the leagueDetailsInfo argument. onCreate reads the argument. On
 * first view creation, initialize sets up the RecyclerView and its adapter over recommendData,
 * then appends both task groups to that list and refreshes the adapter once. While appending, it
 * marks the first item of each group as a header and attaches ad info by task id. itemHolder
 * renders each row, and its share button posts a LeagueTaskClickShare event on the default
 * EventBus for whatever subscribes to it.
 */
package com.sysaro.xianmai.fragment.distribution;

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
import com.sysaro.xianmai.bean.distribution.LeagueDetailsInfoV55;
import com.sysaro.xianmai.bean.distribution.New_note;
import com.sysaro.xianmai.event.LeagueTaskClickShare;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.utils.NoDoubleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LeagueTaskFragmentV6 extends BaseOfFragment implements View.OnClickListener {
    /**
     * Activity captured in onAttach and used as the layout manager's context.
     */
    public FragmentActivity main;

    private View rootView;

    @BindView(R.id.recyclerView_task)
    RecyclerView recyclerView_task;
    LeagueDetailsInfoV55 leagueDetailsInfo;
    /**
     * Backing list handed to the adapter by reference, so items appended in initialize appear
     * after notifyDataSetChanged without a new adapter.
     */
    ArrayList<New_note> recommendData = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        main = (FragmentActivity)activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is never cleared in onDestroyView here, so a recreated view reuses the old one
        // after detaching it from its parent. initialize does not run again, which keeps tasks
        // from being appended to recommendData twice.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_league_task_v6, container, false);
            ButterKnife.bind(this, rootView);
            initialize();

        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments or without this key, leagueDetailsInfo stays null and initialize
            // shows an empty list.
            leagueDetailsInfo = (LeagueDetailsInfoV55) getArguments().getSerializable("leagueDetailsInfo");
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
        // The adapter must exist before the notify call at the end, so the list view is set up
        // first.
        initListView();
        if (leagueDetailsInfo!=null){
            if (leagueDetailsInfo.getNew_note()!=null){
                // num only tells the first item from the rest. For a group of three, item one gets
                // showTitle 1, showShare 1 and the group title, while items two and three keep the
                // values they already carry.
                int num=0;
                for (New_note newNote : leagueDetailsInfo.getNew_note()) {
                    if (num==0){
                        newNote.setShowTitle(1);
                        newNote.setShowShare(1);
                        // The group title replaces the item's own title, which bindData shows in
                        // tv_dec_one.
                        newNote.setTitle("常规任务");
                    }

                    num++;
                    // Task id 1 takes ad_4, 2 takes ad_5 and 3 takes ad_6. Any other id, or a
                    // missing ad block, leaves the item's ad info as it was.
                    if (leagueDetailsInfo.getAdLeagueInfo()!=null){
                        if ("1".equals(newNote.getTask_id())){
                            newNote.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_4());
                        }else if ("2".equals(newNote.getTask_id())){
                            newNote.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_5());
                        }else if ("3".equals(newNote.getTask_id())){
                            newNote.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_6());
                        }
                    }
                    recommendData.add(newNote);
                }
            }
            if (leagueDetailsInfo.getReward_task()!=null){
                int num=0;
                for (New_note newNote : leagueDetailsInfo.getReward_task()) {
                    if (num==0){
                        newNote.setShowTitle(1);
                        // The reward header differs only in showShare 0, so its header row shows
                        // no share button.
                        newNote.setShowShare(0);
                        newNote.setTitle("赏金任务");
                    }
                    num++;
                    if (leagueDetailsInfo.getAdLeagueInfo()!=null){
                        if ("1".equals(newNote.getTask_id())){
                            newNote.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_4());
                        }else if ("2".equals(newNote.getTask_id())){
                            newNote.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_5());
                        }else if ("3".equals(newNote.getTask_id())){
                            newNote.setAdLeagueInfo(leagueDetailsInfo.getAdLeagueInfo().getAd_6());
                        }
                    }

                    // Reward tasks are appended after all regular tasks, so the list order is the
                    // regular group, then the reward group.
                    recommendData.add(newNote);
                }
            }

        }
        // One refresh after both groups are appended.
        recyclerView_task.getAdapter().notifyDataSetChanged();
    }
    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(main);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_task.setLayoutManager(layoutManager);
        // The adapter inflates item_league_task_item into an itemHolder for each row. It hands
        // each item to bindData along with the current activity, which the ad link uses to start
        // WebActivity.
        recyclerView_task.setAdapter(new BaseQuickAdapter<New_note,itemHolder>(R.layout.item_league_task_item, recommendData) {
            @Override
            protected void convert(itemHolder helper, New_note item) {
                helper.bindData(item,getActivity());
            }
        });
        recyclerView_task.getAdapter().notifyDataSetChanged();
        ((BaseQuickAdapter)recyclerView_task.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Row holder that looks up its child views on every bind rather than in the constructor, then
     * fills them from a New_note.
     */
    public static class itemHolder extends BaseViewHolder {
        public ImageView iv_state;
        public TextView  tv_task_one,tv_title;
        public TextView  tv_task_two,tv_task_tips;
        public TextView tv_dec_one;
        public TextView tv_dec_two;
        public LinearLayout ll_share_root;
        public LinearLayout ll_share;
        public TextView tvTaskrenwu;
        public itemHolder(View itemView) {
            super(itemView);
        }
        public void bindData(New_note data,FragmentActivity activity) {
            // A null item returns before any view is touched, so the row keeps whatever the last
            // bind left.
            if (data==null){
                return;
            }
            iv_state = convertView.findViewById(R.id.iv_state);
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_dec_one = convertView.findViewById(R.id.tv_dec_one);
            tv_dec_two = convertView.findViewById(R.id.tv_dec_two);
            tv_task_one = convertView.findViewById(R.id.tv_task_one);
            tv_task_two = convertView.findViewById(R.id.tv_task_two);
            ll_share_root = convertView.findViewById(R.id.ll_share_root);
            ll_share = convertView.findViewById(R.id.ll_share);
            tvTaskrenwu = convertView.findViewById(R.id.tv_task_renwu);
            tv_task_tips=convertView.findViewById(R.id.tv_task_tips);
            // The header block shows only on rows with showTitle 1. Inside it, the share button
            // shows only with showShare 1, which initialize sets only on the regular group's first
            // item. Rows that are not headers hide the whole block.
            if (data.getShowTitle()==1){
                ll_share_root.setVisibility(View.VISIBLE);
                if (data.getShowShare()==1){
                    ll_share.setVisibility(View.VISIBLE);
                }else {
                    ll_share.setVisibility(View.GONE);
                }
            }else {
                ll_share_root.setVisibility(View.GONE);
            }
            // An empty value clears the view's text, so a recycled row does not keep the
            // previous item's text.
            if (!TextUtils.isEmpty(data.getTip())){
                tv_title.setText(data.getTip());
            }else {
                tv_title.setText("");
            }
            if (!TextUtils.isEmpty(data.getTitle())){
                tv_dec_one.setText(data.getTitle());
            }else {
                tv_dec_one.setText("");
            }
            // Only statuses "0", "1" and "2" set the icon. Any other value clears it.
            if ("0".equals(data.getStatus())){
                iv_state.setBackgroundResource(R.drawable.league_task_not_done);
            }else if ("1".equals(data.getStatus())){
                iv_state.setBackgroundResource(R.drawable.league_task_done);
            }else if ("2".equals(data.getStatus())){
                iv_state.setBackgroundResource(R.drawable.league_task_wait);
            }else {
                iv_state.setBackgroundResource(0);
            }
            // Desc, content and tips are parsed as HTML, so tags in them are rendered rather than
            // shown as text.
            if (!TextUtils.isEmpty(data.getDesc())){
                tv_task_one.setText(Html.fromHtml(data.getDesc()));
            }else {
                tv_task_one.setText("");
            }
            if (!TextUtils.isEmpty(data.getContent())){
                tv_task_two.setText(Html.fromHtml(data.getContent()));
            }else {
                tv_task_two.setText("");
            }
            if (!TextUtils.isEmpty(data.getTips())){
                tv_task_tips.setText(Html.fromHtml(data.getTips()));
            }else {
                tv_task_tips.setText("");
            }
            try {
                int i = Integer.parseInt(data.getCompleted_percent());
            }catch (Exception e){

            }
            // A fresh listener replaces the previous one on each bind. The event carries no data,
            // so the receiver cannot tell which row was tapped.
            ll_share.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    EventBus.getDefault().post(new LeagueTaskClickShare());
                }
            });
            AdLInfo adLeagueInfo = data.getAdLeagueInfo();
            // Hidden first so that a recycled row without ad text does not keep the previous row's
            // ad link.
            tvTaskrenwu.setVisibility(View.GONE);
            if (adLeagueInfo!=null){
                // Shown only when text_b is non-null and non-empty.
                if(adLeagueInfo!=null&&adLeagueInfo.getText_b()!=null&&!"".equals(adLeagueInfo.getText_b())){
                    tvTaskrenwu.setVisibility(View.VISIBLE);
                    String adText;
                    adText=adLeagueInfo.getText_b();
                    tvTaskrenwu.setText(adText);
                    tvTaskrenwu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens WebActivity with state true and the ad's URL under value. The
                            // URL is read at tap time from the captured ad info.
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
    @Override
    @OnClick({
            })
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
