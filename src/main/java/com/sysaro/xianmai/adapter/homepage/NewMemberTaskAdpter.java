/*
 * A RecyclerView adapter that lays out a header at position 0, then one row per task in list, then
 * an optional "all loaded" footer. The header scales a banner image to the screen width and shows
 * topTasklist in a ListView that overlaps the banner. Task rows show the price, tags, remaining
 * count and several flag-driven badges, and report taps through OnButtonCallback. Neither
 * setLoadAllDone nor setTopTasklist refreshes the view, so callers must notify the adapter after
 * changing either one.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskTagAdapter;
import com.sysaro.xianmai.bean.mytask.NewMemberTaskData;
import com.sysaro.xianmai.myview.ExhibitionRecyclerView;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class NewMemberTaskAdpter extends RecyclerView.Adapter {
    Activity context;
    ArrayList<NewMemberTaskData.NewMemberTaskDataTask> list;
    /**
     * When true, one extra footer item is appended after the tasks.
     */
    private boolean isLoadAllDone;
    /**
     * Read once in the constructor; the header uses it to size the banner.
     */
    private int screenWidth;
    /**
     * Starts empty so the header can check isEmpty() before any setter is called.
     */
    ArrayList<NewMemberTaskData.NewMemberTaskDataNewMemberTask> topTasklist;
    private OnButtonCallback onButtonCallback;

    public ArrayList<NewMemberTaskData.NewMemberTaskDataNewMemberTask> getTopTasklist() {
        return topTasklist;
    }

    public void setTopTasklist(ArrayList<NewMemberTaskData.NewMemberTaskDataNewMemberTask> topTasklist) {
        this.topTasklist = topTasklist;
    }

    public void setOnButtonCallback(OnButtonCallback onButtonCallback) {
        this.onButtonCallback = onButtonCallback;
    }

    public interface OnButtonCallback {
        void onTaskItemClick(NewMemberTaskData.NewMemberTaskDataTask taskClicked);
    }


    public NewMemberTaskAdpter(Activity context, ArrayList<NewMemberTaskData.NewMemberTaskDataTask> list) {
        this.context = context;
        this.list = list;
        screenWidth = OtherStatic.getScreenWidth(context);
        topTasklist = new ArrayList<NewMemberTaskData.NewMemberTaskDataNewMemberTask>();
    }

    public void setLoadAllDone(boolean loadAllDone) {
        isLoadAllDone = loadAllDone;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 is a task row, 1 the footer and 2 the header, matching getItemViewType; any
        // other value returns null.
        switch (viewType) {
            case 0://普通item
                View view = LayoutInflater.from(context).inflate(R.layout.item_new_member_task, parent, false);
                return new Holder(view);
            case 1://全部加载完毕
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, parent, false);
                return new LoadAllViewHolder(view1);
            case 2:
                View view2 = LayoutInflater.from(context).inflate(R.layout.head_new_member_task, parent, false);
                return new HeadViewHolder(view2);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header takes position 0, so task rows are offset by one: position 1 binds
        // list.get(0).
        if (holder instanceof Holder)
            ((Holder) holder).bindData(list.get(position - 1));
        else if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, but with the footer on the count is at least 2, so position
        // 0 is still the header.
        if (isLoadAllDone) {
            if (position == getItemCount() - 1)
                return 1;
        }
        if (position == 0) {

            return 2;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Header plus tasks plus an optional footer: 10 tasks with the footer on give 12 items,
        // and an empty list without it gives only the header.
        return list.size() + 1 + (isLoadAllDone ? 1 : 0);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public    TextView title;
        public    TextView bounty;
        public   TextView hint;
        public    ImageView imageview;
        public    View lineHalf;
        public    ExhibitionRecyclerView rvTag;
        public   LinearLayoutManager linearLayoutManager;
        public    TaskTagAdapter taskTagAdapter;
        public    View root;
        public    TextView takeTimes;
        public ImageView hot;
        public ImageView is_subsidy;
        public TextView bg2;
        public View bg;
        public Holder(View root) {
            super(root);
            title = (TextView) root.findViewById(R.id.title);
            bounty = (TextView) root.findViewById(R.id.bounty);
            hint = (TextView) root.findViewById(R.id.hint);
            imageview = (ImageView) root.findViewById(R.id.imageview);
            lineHalf = root.findViewById(R.id.lineHalf);
            rvTag = (ExhibitionRecyclerView) root.findViewById(R.id.rv_tag);
            this.root = root;
            takeTimes = (TextView) root.findViewById(R.id.time);
            hot = (ImageView) root.findViewById(R.id.hot);
            is_subsidy = (ImageView) root.findViewById(R.id.is_subsidy);
            bg=root.findViewById(R.id.bg);
            bg2=(TextView)root.findViewById(R.id.bg2);
        }

        public NewMemberTaskData.NewMemberTaskDataTask info;

        public void bindData(NewMemberTaskData.NewMemberTaskDataTask info) {
            // Stored before the null check, so a click on a row bound to null reports null.
            this.info = info;
            if (info == null) {
                return;
            }
            title.setText(info.getTitle());
            bounty.setText(info.getPrice());
            // Only the exact string "0.00" hides the "¥" and shows "自提" in place of the price; "0"
            // or "0.0" still shows as a price.
            if ("0.00".equals(info.getPrice())) {
                hint.setVisibility(View.GONE);
                bounty.setText("自提");
            } else {
                hint.setText("¥");
                hint.setVisibility(View.VISIBLE);
            }


            XmImageLoader.loadRoundSquaredImage(context, imageview,info.getIcon(), R.drawable.img_game_default, R.drawable.img_game_default, 0.2f);
            if (info.getTag_ids() == null) {
                rvTag.setVisibility(View.INVISIBLE);
            } else {
                rvTag.setVisibility(View.VISIBLE);
                // The layout manager and the tag adapter are created once per holder and reused
                // across rebinds, with only the tag list being swapped.
                if (linearLayoutManager == null) {
                    linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                }
                rvTag.setLayoutManager(linearLayoutManager);
                if (taskTagAdapter == null) {
                    taskTagAdapter = new TaskTagAdapter(context, info.getTag_ids(), rvTag);
                }
                taskTagAdapter.setListData(info.getTag_ids());
                rvTag.setAdapter(taskTagAdapter);
            }


            // Shows the remaining count, for example "剩余5次" for 5.
            takeTimes.setText("剩余" + info.getSurplus_times() + "次");

            root.setOnClickListener(this);
            takeTimes.setClickable(false);
            // Each badge appears only when its flag is exactly 1 and is removed from the layout
            // otherwise; is_multi picks between two card backgrounds.
            if(info.getIs_top()==1){
                hot.setVisibility(View.VISIBLE);
            }else {
                hot.setVisibility(View.GONE);
            }
            if(info.getIs_subsidy()==1){
                is_subsidy.setVisibility(View.VISIBLE);
            }else {
                is_subsidy.setVisibility(View.GONE);
            }
            if (info.getIs_multi()==1){
                bg.setBackgroundResource(R.drawable.bg_task_multi);
            }else {
                bg.setBackgroundResource(R.drawable.bg_new_member_task_head_item);
            }
            if (info.getIs_distribution()==1) {
                bg2.setVisibility(View.VISIBLE);
            }else {
                bg2.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only root is given this listener, so every tap reports the task currently bound to
            // the row.
            if (v.equals(root)) {
                if (onButtonCallback != null) {
                    onButtonCallback.onTaskItemClick(info);
                }
            }
        }
    }

    class LoadAllViewHolder extends RecyclerView.ViewHolder {
        public LoadAllViewHolder(View view) {
            super(view);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ListView listview;
        public HeadViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            listview = (ListView) view.findViewById(R.id.listview);
        }

        public void bindData() {

            // The banner keeps a 375:164 aspect ratio: a screen width of 1080 gives
            // (int)(1080*164/375) = 472 px.
            float width = 375f;
            float height = 164f;
            int realHeight = (int) (screenWidth * height / width);

            image.getLayoutParams().height = realHeight;

            // The cast requires the ListView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listview.getLayoutParams();
            // Places the list five sevenths of the way down the banner, for example 472 gives 337,
            // so it overlaps the banner's lower part.
            lp.topMargin = (int) (realHeight * 5f / 7);
            // With no top tasks the ListView is removed from the layout entirely.
            if (topTasklist.isEmpty())
                listview.setVisibility(View.GONE);
            else {
                listview.setVisibility(View.VISIBLE);
                // A new adapter is built on every header bind, so it always reflects the current
                // topTasklist.
                listview.setAdapter(new NewMemberTaskTopAdpter(context, topTasklist));
            }
        }
    }
}
