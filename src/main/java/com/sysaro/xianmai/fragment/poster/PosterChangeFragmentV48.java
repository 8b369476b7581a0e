/*
 * Shows one category's posters as a horizontal, card-scaled gallery and reports the invite
 * description to other components. onCreateView builds the list, adapter and scale helper and
 * sends a single request tagged 0. A successful reply replaces the local list, passes it to the
 * adapter and, when invite data is present, gives it to the adapter and posts a PosterEvent on the
 * default EventBus. The public getters let the host ask which card is selected, whether the
 * gallery is moving, which child view is the current card and whether the adapter has finished
 * loading.
 */
package com.sysaro.xianmai.fragment.poster;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PosterV48Info;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.event.PosterEvent;
import com.sysaro.xianmai.personalcenter.poster.PostChangeGalleryAdapter;
import com.sysaro.xianmai.personalcenter.view.CardScaleHelper;
import com.sysaro.xianmai.personalcenter.view.SpeedRecyclerView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PosterChangeFragmentV48 extends BaseOfFragment {

    SpeedRecyclerView rv;
    private List<PosterV48Info.PostsBean> list;
    int page = 0;
    int limit = Integer.MAX_VALUE;
    PostChangeGalleryAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private String category_id;
    /**
     * Tracks the selected card and scroll state; the getters below return defaults while it is
     * still null.
     */
    private CardScaleHelper mCardScaleHelper = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs an arguments bundle with the category under "id"; without a bundle this line
        // throws.
        category_id = getArguments().getString("id");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poster_change_v48, null);
        rv = (SpeedRecyclerView) view.findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new PostChangeGalleryAdapter(getActivity());
        rv.setAdapter(adapter);
        setLoadData();

        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.setCurrentItemPos(0);
        // Starts on the first card and hooks the helper into the list's scrolling so it can report
        // position and movement.
        mCardScaleHelper.attachToRecyclerView(rv);


        return view;
    }

    private void setLoadData() {
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL() + getString(R.string.Port_Poster_New_Category);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        params.put("category_id", category_id);
        getKeep(null, url, params, 0, null, getActivity());
    }

    @Override
    public void Success(Message msg, int what, String result, Object[] obj) {
        if (what == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, PosterV48Info.class, new GsonStatic.SimpleSucceedCallBack<PosterV48Info>() {
                @Override
                public void onSuceed(PosterV48Info posterInfos) {
                    if (posterInfos == null) {
                        return;
                    }
                    // Clearing before refilling makes a later reply replace the posters instead of
                    // adding to them.
                    list.clear();
                    if (posterInfos == null || posterInfos.getPosts().isEmpty()) {
                    } else {
                        list.addAll(posterInfos.getPosts());
                        // The adapter receives this same list instance.
                        adapter.setList(list);
                        if (posterInfos.getInvite_info() != null) {
                            adapter.setInviteInfoBean(posterInfos.getInvite_info());
                            // Subscribers receive only the invite description text, not the full
                            // invite data the adapter gets.
                            EventBus.getDefault().post(new PosterEvent(posterInfos.getInvite_info().getInvite_desc()));
                        }
                    }
                }

                @Override
                public void onFail(int message) {
                }

                @Override
                public void onJsonParserFail() {
                }
            });


        }
    }

    @Override
    public void Failure(Message msg, int what, Throwable error, Object[] obj) {
        // Every failed request with a non-empty message shows a dialog; the gallery itself is left
        // as it is.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(),
                    "", "确定", true, false);
        }
    }


    /**
     * Returns -1 until the scale helper exists, otherwise the index the helper reports as
     * selected.
     */
    public int getCurrentItemInedx() {
        if (mCardScaleHelper == null)
            return -1;
        else
            return mCardScaleHelper.getSelectIndex();
    }

    public boolean isScrolling() {
        if (mCardScaleHelper == null)
            return false;
        else
            return mCardScaleHelper.isScrolling();
    }

    public View getCurrentItemView() {
        if (rv == null)
            return null;
        else if (rv.getChildCount() == 3) {
            //取中间一页
            return rv.getChildAt(1);
        } else {
            // Otherwise the helper's current offset decides: below 10 the first child is taken,
            // otherwise the second.
            int position = mCardScaleHelper.getmCurrentItemOffset();

            if (position < 10)
                return rv.getChildAt(0);
            else
                return rv.getChildAt(1);
        }

    }

    public boolean isLoadDone() {
        // Returns false until onCreateView has built the adapter.
        if (adapter == null) {
            return false;
        }
        return adapter.isLoadDone();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
