/*
 * Shows one category's posters as a two-column grid that the user pulls to refresh, and hands the
 * tapped poster to the host activity. A refresh clears the shared list, marks the adapter as
 * loading and sends a request tagged 0. Success parses the reply into a poster array and appends
 * it through addData, which decides whether the list is complete. Failure clears the loading state
 * and may show a dialog. The inner adapter reads the same list and flags to choose between a
 * loading row, poster cells and a full-width "all loaded" footer.
 */
package com.sysaro.xianmai.fragment.poster;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.http.AbRequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PosterInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.poster.PosterChangeActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class PosterChangeFragment extends BaseOfFragment {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView rv;
    /**
     * Shared by the span lookup, addData and the adapter, so clearing it changes what all three
     * see.
     */
    private ArrayList<PosterInfo> list;
    int page = 0;
    /**
     * The page and limit go out as request parameters; with this limit any non-empty batch is
     * smaller, so addData marks loading complete after the first reply and page is not
     * incremented.
     */
    int limit = Integer.MAX_VALUE;
    MyRecyclerViewAdapter adapter;
    private String category_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs an arguments bundle holding the category under "id"; without a bundle this line
        // throws.
        category_id=getArguments().getString("id");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poster_change, null);
        rv = (RecyclerView) view.findViewById(R.id.recyclerView);
        final GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
        list = new ArrayList<>();
        if (gridManager instanceof GridLayoutManager) {//这个判断应该始终为true，给GridLayoutManager设置SpanSizeLookup
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer sits just past the last poster, e.g. with 12 posters position 12
                    // takes both columns while positions 0 to 11 take one each.
                    return list.size() == position ? gridManager.getSpanCount() : 1;//如果这个位置是底部item，则占满一排，否则占1个位置
                }
            });
        }
        rv.setLayoutManager(gridManager);
        adapter = new MyRecyclerViewAdapter();
        rv.setAdapter(adapter);
        // Start idle; the refresh listener switches loading on once autoRefresh fires.
        adapter.setShowLoading(false);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_view);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clear first so the reply replaces the old grid instead of adding to it, then
                // hide the cells and footer while the request runs.
                list.clear();
                adapter.setShowLoading(true);
                adapter.setLoadAllDone(false);
                setLoadData();
            }
        });
        // Fires the listener above, which triggers the first load.
        smartRefreshLayout.autoRefresh();
        return view;
    }

    private void setLoadData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_User_Poster);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("limit", limit + "");
        params.put("page", page + "");
        params.put("category_id",category_id);
        // Request tag 0 is the one Success and Failure check for.
        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void Success(Message msg, int what, String result, Object[] obj) {
        if (what == 0) {
            // setShowLoading also calls notifyDataSetChanged, so cells come back before the new
            // items are added.
            adapter.setShowLoading(false);
            GsonStatic.parserArrayAndCheckCode(getActivity(), gson, result, PosterInfo.class, new GsonStatic.SimpleSucceedCallBack<List<PosterInfo>>() {
                @Override
                public void onSuceed(List<PosterInfo> posterInfos) {
                    if (posterInfos == null) {
                        return;
                    }
                    PosterChangeFragment.this.addData(posterInfos);
                }

                @Override
                public void onComplete() {
                    // A second notify after addData shows the appended posters and the footer, and
                    // both refresh and load-more indicators are stopped.
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });


        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] obj) {
        if (what == 0) {
            // Only the list request resets the adapter and indicators; the error dialog below is
            // shown for any request tag whose error has a message.
            adapter.setShowLoading(false);
            adapter.notifyDataSetChanged();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(),
                    "", "确定", true, false);
        }
    }


    private void addData(List<PosterInfo> orderInfos) {
        if (orderInfos != null && !orderInfos.isEmpty()) {
            list.addAll(orderInfos);

            // A batch shorter than limit means no more pages: the footer is enabled and load-more
            // is disabled; a full batch advances page for the next request.
            if (orderInfos.size() < limit) {
                adapter.setLoadAllDone(true);
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                page++;
                adapter.setLoadAllDone(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A null or empty reply is also treated as the end of the data.
            adapter.setLoadAllDone(true);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        if (list.isEmpty()) {
        }
    }


    class MyRecyclerViewAdapter extends RecyclerView.Adapter {

        private boolean isShowLoading = false;
        /**
         * Adds the footer row to getItemCount and selects the footer type for the last position.
         */
        private boolean isLoadAllDone;
        /**
         * Two columns share the screen after three 15dp gaps; e.g. a 1080px screen where
         * dip2px(15) is 45 gives (1080 - 135) / 2 = 472px.
         */
        int imageWidth = (OtherStatic.getScreenWidth(getActivity()) - OtherStatic.dip2px(getActivity(), 15) * 3) / 2;

        public void setShowLoading(boolean showLoading) {
            isShowLoading = showLoading;
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            // While loading, every row is type 0; getItemCount then returns 0, or 1 if the footer
            // flag is still set.
            if (isShowLoading) {
                return 0;
            } else if (isLoadAllDone && position == getItemCount() - 1) {
                return 2;
            } else {
                return 1;
            }
        }

        public void setLoadAllDone(boolean isLoadAllDone) {
            this.isLoadAllDone = isLoadAllDone;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;

            switch (viewType) {
                case 0:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_change, parent, false);
                    return new LoadingHolder(itemView);
                case 1:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_change, parent, false);
                    return new MyViewHolder(itemView);
                case 2:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytask_load_all, parent, false);
                    return new LoadAllHolder(itemView);
            }

            // Reached only for a view type other than 0, 1 or 2, which getItemViewType does not
            // produce.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bindData(position);


            }
        }

        @Override
        public int getItemCount() {
            // Posters are hidden while loading; the footer adds one row, e.g. 12 posters plus
            // footer gives 13.
            return (isShowLoading ? 0 : list.size()) + (isLoadAllDone ? 1 : 0);
        }

        public class LoadingHolder extends RecyclerView.ViewHolder {
            public LoadingHolder(View itemView) {
                super(itemView);

            }
        }

        public class LoadAllHolder extends RecyclerView.ViewHolder {
            public LoadAllHolder(View itemView) {
                super(itemView);

            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView image;
            PosterInfo info;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);

            }

            public void bindData(int position) {
                info = list.get(position);
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                // Height keeps a 164:291 aspect ratio, e.g. width 472 gives 472 * 291 / 164 =
                // 837px after truncation.
                layoutParams.height = (int) (imageWidth * 291f / 164f);
                layoutParams.width = imageWidth;
                // Even positions are the left column and odd ones the right, so the outer edge
                // gets 15dp and the inner edge a smaller gap; the cast requires the image to sit
                // in a LinearLayout.
                if (position % 2 == 0) {
                    ((LinearLayout.LayoutParams) image.getLayoutParams()).leftMargin = OtherStatic.dip2px(getActivity(), 15);
                    ((LinearLayout.LayoutParams) image.getLayoutParams()).rightMargin = OtherStatic.dip2px(getActivity(), 7);
                }else{
                    ((LinearLayout.LayoutParams) image.getLayoutParams()).leftMargin = OtherStatic.dip2px(getActivity(), 7.5f);
                    ((LinearLayout.LayoutParams) image.getLayoutParams()).rightMargin = OtherStatic.dip2px(getActivity(), 15);
                }
                // Positions 0 and 1 make up the first row and get a smaller top margin than later
                // rows.
                if(position<2){
                    ((LinearLayout.LayoutParams) image.getLayoutParams()).topMargin = OtherStatic.dip2px(getActivity(), 7);
                }else{
                    ((LinearLayout.LayoutParams) image.getLayoutParams()).topMargin = OtherStatic.dip2px(getActivity(), 10);
                }
                // Both the placeholder and the error image use the same default drawable.
                XmImageLoader.loadImage(getActivity(), image, list.get(position).getPath(), R.drawable.img_game_default, R.drawable.img_game_default);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v.equals(itemView)) {
                    // info is the poster from the last bindData, so the submitted item is the one
                    // this cell currently shows.
                    if (getActivity() instanceof PosterChangeActivity) {
                        ((PosterChangeActivity) getActivity()).submit(info);
                    }
                }
            }
        }

    }

}
