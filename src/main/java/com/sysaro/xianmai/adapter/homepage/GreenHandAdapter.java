/*
 * A BaseQuickAdapter that renders one beginner-task card for each TaskListBean. convert fills in
 * the text fields, an optional subsidy, the remaining count, the icon and the distribution badge.
 * It then builds fresh horizontal adapters for the tag strip and the platform strip. The card's
 * tap handler either shows a dialog, when the task cannot be drawn, or opens the task detail
 * screen. The fields rvTag, rvPlatForm and platformList are overwritten on every bind, so they
 * always describe the card bound most recently.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.GreenHandInfo;
import com.sysaro.xianmai.myview.ExhibitionRecyclerView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.TaskhallItemText;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class GreenHandAdapter extends BaseQuickAdapter<GreenHandInfo.TaskListBean, BaseViewHolder> {
    /**
     * The tap handler casts this to Activity, so the adapter must be built with an Activity.
     */
    Context mContext;
    private ExhibitionRecyclerView rvTag, rvPlatForm;
    List<String> platformList = new ArrayList<>();

    public GreenHandAdapter(Context mContext) {
        super(R.layout.item_green_hand_task);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GreenHandInfo.TaskListBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.bounty, item.getBounty());
        TaskhallItemText subsidy=helper.getView(R.id.subsidy);
         // A null or empty subsidy hides the label while keeping its space; otherwise it reads,
         // for example, "+2.00" for "2.00".
         if (!TextUtils.isEmpty(item.getSubsidy())){
            subsidy.setVisibility(View.VISIBLE);
             subsidy.setText("+"+item.getSubsidy());
         }else {
             subsidy.setVisibility(View.INVISIBLE);
         }
        // Shows the remaining count, for example "剩余3次" for 3.
        helper.setText(R.id.time, "剩余" + item.getSurplus_times() + "次");
        ImageView imageView = helper.getView(R.id.imageview);
        XmImageLoader.loadRoundSquaredImage(mContext, imageView,item.getIcon(), R.drawable.img_game_default, R.drawable.img_game_default, 0.2f);

        // Only an is_distribution value of exactly 1 shows the bg2 badge.
        if (item.getIs_distribution() == 1) {
            helper.setVisible(R.id.bg2, true);
        } else {
            helper.setVisible(R.id.bg2, false);
        }

        rvTag = helper.getView(R.id.rv_tag);
        if (item.getTags() == null) {
            rvTag.setVisibility(View.INVISIBLE);
        } else {
            rvTag.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rvTag.setLayoutManager(manager);
            // Every bind creates a new tag adapter, so no tag state carries over between recycled
            // cards.
            GreenHandTaskTagAdapter taskTagAdapter =new GreenHandTaskTagAdapter(mContext, item.getTags(), rvTag);
            taskTagAdapter.setListData(item.getTags());
            rvTag.setAdapter(taskTagAdapter);
        }
        rvPlatForm = helper.getView(R.id.rv_tag_platform);
        if (item.getPlatform_list() == null) {
            rvPlatForm.setVisibility(View.INVISIBLE);
        } else {
            rvPlatForm.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            // The shared list is emptied and then refilled with this card's platforms.
            platformList.clear();
            platformList.addAll(item.getPlatform_list());
            rvPlatForm.setLayoutManager(manager);
            // The platform strip also gets a new adapter on each bind, fed this item's list
            // directly.
            GreenHandPlatFormAdapter platFormAdapter = new GreenHandPlatFormAdapter();
            platFormAdapter.setNewData(item.getPlatform_list());
            rvPlatForm.setAdapter(platFormAdapter);
        }
        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A can_draw of 0 blocks the task: users without the service enabled get a dialog
                // leading to TheMemberActivity, and the others get a dialog that opens the tasks
                // scheme.
                if (0 == item.getCan_draw()) {
                    if (!Account.isOpenService()) {
                        MyDialog.popupBaseGoActivity((Activity) mContext, "", item.getCan_not_draw_task_topic(), "我在想想", "立即开通", TheMemberActivity.class);
                    } else {
                        MyDialog.popupBaseGoActivityToScheme((Activity) mContext, item.getTopic_title(), item.getCan_not_draw_task_topic(), "取消", "前往领取", "xm://xianmai/?action=tasks");
                    }
                } else {
                    // Any other can_draw value opens the detail screen with the id passed as a
                    // string, an empty user_task_id and is_from_try set to "1".
                    int id = item.getId();
                Intent intent = new Intent(mContext, TaskDetailActivityV44.class);
                intent.putExtra("id", String.valueOf(id));
                intent.putExtra("user_task_id", "");
                intent.putExtra("is_from_try","1");
                mContext.startActivity(intent);
                }
            }
        });

    }


}
