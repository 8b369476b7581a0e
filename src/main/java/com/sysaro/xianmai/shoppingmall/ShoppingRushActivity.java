/*
 * Shows a flash-sale screen with a horizontal strip of time-slot tags, a pager holding one
 * fragment per slot, a countdown and an optional ad banner. onCreate builds the views, shows the
 * loading state and requests base data. Success parses RushMainData, refills the shared
 * rushTimeTagInfos and fragments lists and gives each slot an absolute end time. Its onComplete
 * then refreshes both adapters, selects the default slot and sizes the banner. Selecting a page
 * calls setRushActivityTip, which drives the countdown; a finished countdown reloads data and
 * broadcasts "Xm_Action_Update_List". Failures switch to the reload view, and tapping it repeats
 * the request.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.RushTagAdapter;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.RushMainData;
import com.sysaro.xianmai.bean.shoppingmall.RushTimeTagInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.shoppingmall.RushShoppingFragmemt;
import com.sysaro.xianmai.myview.CountDownViewPkg.CountdownView;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.CloseAnAccount.AccountOffReasonActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmBannerManager;
import net.zalvovan.util.XmImageLoader;

/**
 * 限时抢购
 */
public class ShoppingRushActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.rv_tag)
    private RecyclerView rv_tag;
    @ViewInject(R.id.vp_collect)
    private ViewPager mViewPager;
    @ViewInject(R.id.countdownView)
    private CountdownView countdownView;
    @ViewInject(R.id.tv_activity_tip)
    private TextView tv_activity_tip;
    @ViewInject(R.id.tv_tip_activity_timeout)
    private TextView tv_tip_activity_timeout;

    @ViewInject(R.id.viewgroup_banner)
    private View viewgroup_banner;
    @ViewInject(R.id.loading)
    private View view_loading;
    @ViewInject(R.id.rl_reload)
    private View rl_reload;
    XmBannerManager xmBannerManager;
    @ViewInject(R.id.tv_activity_type)
    private TextView tv_activity_type;

    /**
     * Parallel lists: index i of fragments is the page for the slot at index i of
     * rushTimeTagInfos. Success clears and refills both in place, and the pager and tag adapters
     * read them.
     */
    ArrayList<RushShoppingFragmemt> fragments = new ArrayList<>();
    ArrayList<RushTimeTagInfo> rushTimeTagInfos=new ArrayList<>();//标签

    RushTagAdapter tagAdapter;
    MyFrageStatePagerAdapter pagerAdapter;
    /**
     * Assigned only when a response carries a non-null ad list, so otherwise it keeps its previous
     * value. Banner clicks index into it by position.
     */
    List<ADInfo> ad_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_rush);
        ViewUtils.inject(this);//注入view和事件

        OtherStatic.setNavigationBarLucency(ShoppingRushActivity.this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(0xffffffff);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
        // The loading overlay stays up until Success or Failure switches the state.
        showViewType(0);
        setLoadBaseData();
    }

    /**
     * @param type 0是加载中 1是加载网络数据成功 2是加载网络数据失败
     */
    private void showViewType(int type) {
        // Values other than 0, 1 and 2 leave both views as they are.
        switch (type) {
            case 0:
                view_loading.setVisibility(View.VISIBLE);
                rl_reload.setVisibility(View.GONE);
                break;
            case 1:
                view_loading.setVisibility(View.GONE);
                rl_reload.setVisibility(View.GONE);
                break;
            case 2:
                view_loading.setVisibility(View.GONE);
                rl_reload.setVisibility(View.VISIBLE);
                break;
        }
    }
  private  void setBannerViewShow(boolean type){
        //默认广告图片210
      if(type){
          // Banner height is 210/750 of the screen width. For example, a width of 1080 gives
          // 1080*210/750 = 302.4, truncated to 302.
          int bannerHeigth= (int) (OtherStatic.getScreenWidth(getActivity())*210f/750f);
          xmBannerManager.getBanner().getLayoutParams().height=bannerHeigth;
          viewgroup_banner.getLayoutParams().height=bannerHeigth;
      }else{
          xmBannerManager.getBanner().getLayoutParams().height= 0;
             viewgroup_banner.getLayoutParams().height= 0;
      }
    }
    private void initialize() {
        setTitle();
        setTitle();
        // initBanner must run before setBannerViewShow because it creates xmBannerManager. The
        // banner starts collapsed at height 0 until ads arrive.
        initBanner(0);
        initRv_tag();
        initViewpager();
        setBannerViewShow(false);
    }

    private void initViewpager() {
        pagerAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tag strip in step with the pager, whether the page changed by swipe or
                // by a tag tap.
                rv_tag.smoothScrollToPosition(position);
                tagAdapter.setSelectIndex(position);
                tagAdapter.notifyDataSetChanged();
                setRushActivityTip(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the slot whose tip was last shown. onComplete reuses it as the selection when no
     * slot is marked default, so a reload keeps the current slot selected.
     */
    int curSelectIndex;

    private void setRushActivityTip(int position) {
        curSelectIndex = position;
        // position must be a valid index into rushTimeTagInfos; get throws otherwise.
        RushTimeTagInfo info = rushTimeTagInfos.get(position);
        // A null tag or status 4 shows the timeout tip. The countdown is stopped at zero and the
        // tip text shows this tag's time.
        if (info == null || info.getStatus() == 4) {
            tv_tip_activity_timeout.setVisibility(View.VISIBLE);
            countdownView.stop();
            countdownView.updateShow(0);
            tv_activity_tip.setText(info == null ? "" : info.getActivity_time() + " 已结束");
            return;
        }
        tv_tip_activity_timeout.setVisibility(View.GONE);
        // msg stays null for statuses other than 1 to 3, and then only the time text is shown.
        String msg=null;
        switch (info.getStatus()) {
            case 1: {//'1即将开始2进行中3明日开始4已结束',
                msg=  " 即将开抢";
            }
            break;
            case 2: {//'1即将开始2进行中3明日开始4已结束',
                msg= " 抢购中";
            }
            break;
            case 3: {//'1即将开始2进行中3明日开始4已结束',
                msg=  " 明日开抢";
            }
            break;
            case 4: {//'1即将开始2进行中3明日开始4已结束',
                msg=  " 已结束";
            }
            break;

        }
        tv_activity_tip.setText(info.getActivity_time() + (TextUtils.isEmpty(msg) ? "" : msg));


        // Remaining time comes from the absolute end time set at parse. For example, surplus_time
        // 90 at load gives an end time of load time + 90000, so a countdown of about 90000 ms if
        // shown at once.
        if (info.getEndTime() - System.currentTimeMillis() > 0) {
            long mms = (info.getEndTime() - System.currentTimeMillis());
            countdownView.start(mms);
            countdownView.setVisibility(View.VISIBLE);
            // The listener is replaced on every selection, so only the countdown of the slot shown
            // now triggers a reload.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {

                    showViewType(0);
                    setLoadBaseData();
                    // Lets receivers registered for this action refresh the slot whose id is
                    // carried in seckill_id.
                    Intent upIntent=new Intent("Xm_Action_Update_List");
                    upIntent.putExtra("seckill_id",info.getId());
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(upIntent);
                }
            });
        } else {
            // The slot had time left when loaded but has since run out, for example while another
            // page was shown. The flag is cleared so that showing it again does not reload
            // repeatedly, and the next load sets it afresh.
            if(info.isStartCounting){
                info.isStartCounting=false;
                showViewType(0);
                setLoadBaseData();
                Intent upIntent=new Intent("Xm_Action_Update_List");
                upIntent.putExtra("seckill_id",info.getId());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(upIntent);
            }
            countdownView.updateShow(0);
            countdownView.stop();
            countdownView.setVisibility(View.VISIBLE);
        }
        // surplus_status picks the label before the countdown: 1 shows "until start", 2 shows
        // "until end", and anything else hides it.
        if( info.getSurplus_status()==1){//1 距开始
            tv_activity_type.setVisibility(View.VISIBLE);
            tv_activity_type.setText("距开始");
        }else if(info.getSurplus_status()==2){//1、距开始；2、距结束；3、不显示
            tv_activity_type.setVisibility(View.VISIBLE);
            tv_activity_type.setText("距结束");
        }else{
            tv_activity_type.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its end listener cannot start a reload after the screen is gone.
        if (countdownView != null) {
            countdownView.stop();
        }
    }

    private void initRv_tag() {


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

       // The list is replaced here, before the adapter is built around it. After this point it is
       // only changed with clear and addAll, so the adapter keeps seeing the same list.
       rushTimeTagInfos=new ArrayList<>();
        rv_tag.setLayoutManager(manager);
        tagAdapter = new RushTagAdapter(getActivity(), rushTimeTagInfos, new RushTagAdapter.OnSelectIndexListener() {
            @Override
            public void onSelectIndex(int index) {
                // Moving the pager fires onPageSelected, which updates the tag selection and the
                // tip.
                mViewPager.setCurrentItem(index, true);
            }
        });
        rv_tag.setAdapter(tagAdapter);
    }

    private void initBanner(int bannerResource) {
        xmBannerManager = new XmBannerManager();

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items are the ADInfo objects passed through setDataList, and null items
                // are skipped.
                ADInfo mADInfo = (ADInfo) path;
                if (mADInfo == null) {
                    return;
                }
                String uri = mADInfo.getImage();
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                XmImageLoader.loadImage(context, imageView, uri, R.drawable.img_game_default, R.drawable.iv_center_banner_error);
            }
        };
        OnBannerListener onBannerListener = new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes ad_list, which is the same list given to the banner. An empty
                // url makes the click do nothing.
                String url = ad_list.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                OtherStatic.jumpAction(url, getActivity());
            }
        };
        xmBannerManager.initBanner(getActivity(), imageLoader, onBannerListener, bannerResource);
    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {


        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {


            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
            // This is needed because each load replaces all the fragments.
            return POSITION_NONE;
        }
    }

    public void setTitle() {
        title.setText("限时秒杀");
    }

    public void setLoadBaseData() {
        // The endpoint is the application's base URL plus a path from resources. Request code 0
        // identifies this call in Success and Failure.
        String urlLoadBaseData = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_seckill_index);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        getKeep(null, urlLoadBaseData, params, 0, null, ShoppingRushActivity.this);
    }

    public void setLoadUpData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                // After request 16 returns, the screen closes when
                // AccountOffReasonActivity.isOpenService() is true.
                if (AccountOffReasonActivity.isOpenService()) {
                    getActivity().finish();
                }
                break;

        }
    }

    @OnClick({R.id.back, R.id.rl_reload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_reload: {
                showViewType(0);
                setLoadBaseData();
            }
            break;


        }
    }

    @Override
    public void Failure(Message msg, int whichButton, Throwable e, Object[] flags) {
        // Only request 0 switches to the reload view, but a non-empty error message is shown in a
        // dialog for any request.
        if (0 == whichButton) {
            showViewType(2);
        }
        if (e != null) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                MyDialog.popupDialog(getActivity(), getActivity(), "提示",
                        e.getMessage(), "", "确定", true, false);
            }
        }
    }

    @Override
    public void Success(Message msg, int whichButton, String response, Object[] flags) {
        if (0 == whichButton) {
            // Content is shown before parsing; the parse callbacks switch to the error view if the
            // data is unusable.
            showViewType(1);
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, response, RushMainData.class, new GsonStatic.SimpleSucceedCallBack<RushMainData>() {
                @Override
                public void onSuceed(RushMainData data) {
                    rushTimeTagInfos.clear();
                    fragments.clear();
                    if(data==null){
                        showViewType(2);
                        return;
                    }
                     if (data.getActivity_time() != null) {

                         for (int i = 0; i <data.getActivity_time().size() ; i++) {
                             RushTimeTagInfo info = data.getActivity_time().get(i);
                             // surplus_time is in seconds and becomes an absolute end time in
                             // milliseconds. For example, 3600 gives now + 3600000.
                             info.setEndTime(System.currentTimeMillis()+info.getSurplus_time()*1000);

                         }
                         rushTimeTagInfos.addAll(data.getActivity_time());


                         for (int i = 0; i <rushTimeTagInfos.size() ; i++) {
                             RushShoppingFragmemt fragmemt = new RushShoppingFragmemt();
                             Bundle bundle = new Bundle();
                             // Slots with time left are marked as counting, so setRushActivityTip
                             // reloads once when it finds that slot expired.
                             if(rushTimeTagInfos.get(i).getSurplus_time()>0){
                                 rushTimeTagInfos.get(i).setStartCounting(true);
                             }else{
                                 rushTimeTagInfos.get(i).setStartCounting(false);
                             }
                             // The bundle is attached before it is filled, but it is the same
                             // object, so the values put afterwards still reach the fragment.
                             fragmemt.setArguments(bundle);
                             bundle.putSerializable("data", rushTimeTagInfos.get(i));
                             bundle.putInt("seckill_id",rushTimeTagInfos.get(i).getId());
                             fragments.add(fragmemt);
                         }


                     }


                    if (data.getAd_list() != null) {
                        ad_list = data.getAd_list();


                    }
                }

                @Override
                public void onFail(int status) {
                    showViewType(2);
                }

                @Override
                public void onJsonParserFail() {
                    showViewType(2);
                }

                @Override
                public void onComplete() {
                    // Both adapters are refreshed before a slot is selected, so the pager has
                    // pages to move to.
                    tagAdapter.notifyDataSetChanged();
                    pagerAdapter.notifyDataSetChanged();
                    if(tagAdapter.getItemCount()>0){
                       for (int i = 0; i <rushTimeTagInfos.size() ; i++) {
                           // The first slot with default_id 1 is chosen. If none is marked,
                           // curSelectIndex keeps its previous value, which is 0 on the first
                           // load.
                           if(rushTimeTagInfos.get(i).getDefault_id()==1){
                               curSelectIndex = i;
                               break;
                           }
                       }

                        // setCurrentItem may not fire onPageSelected when the page is unchanged,
                        // so the tip is set directly as well.
                        mViewPager.setCurrentItem(curSelectIndex);
                        setRushActivityTip(curSelectIndex);
                    }

                    // With no ads, the banner and its container collapse to height 0; otherwise
                    // they are sized and filled.
                    if(ad_list==null||ad_list.isEmpty()){
                        setBannerViewShow(false);
                    }else{
                        setBannerViewShow(true);
                        xmBannerManager.setDataList(ad_list);
                    }

                }
            });
        }
    }
}
