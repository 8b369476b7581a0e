/*
 * Loads a partner-league summary for the signed-in user and shows it on one screen. setLoadData
 * sends the account token to a server endpoint with request code 0, and the base class routes the
 * reply back to Success or Failure by that code. A successful parse stores the result in the
 * shared info field, then setLayout fills the totals, banner, tool grid, counters and status
 * label. setReloadState switches between the loading and retry views around each request. Clicks
 * open hint dialogs or other screens, and returning from the order-form screen starts a fresh
 * load.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.league.PageViewActivity;
import com.sysaro.xianmai.adapter.task.MyLeagueToolAdapter;
import com.sysaro.xianmai.bean.distribution.MyLeagueInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.BanGridview;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.preorder.PreorderAllShopGoodsActivity;
import com.sysaro.xianmai.preorder.PreorderRecordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

/**
 * Acts as its own grid item listener, so onItemClick receives taps from the tool grid that
 * setLayout wires up.
 */
public class MyLeagueActivity extends BaseOfActivity implements AdapterView.OnItemClickListener {


    /**
     * These views are bound by ViewUtils.inject in onCreate, so they are null until that call
     * runs.
     */
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    @ViewInject(R.id.page_views)
    private TextView page_views;

    @ViewInject(R.id.userAllInitialFee)
    private TextView userAllInitialFee;
    @ViewInject(R.id.userAllSubsidy)
    private TextView userAllSubsidy;
    @ViewInject(R.id.userAllReward)
    private TextView userAllReward;

    @ViewInject(R.id.linearLayout1)
    private LinearLayout linearLayout1;
    @ViewInject(R.id.gridView)
    private BanGridview gridView;
    @ViewInject(R.id.profit_payed)
    private TextView profit_payed;              //已赚取奖励
    @ViewInject(R.id.profit_waited)
    private TextView profit_waited;             //待发放奖励

    @ViewInject(R.id.goods_num)
    private TextView goods_num;
    @ViewInject(R.id.orders_num)
    private TextView orders_num;
    @ViewInject(R.id.iv_myleague_banner)
    private ImageView ivMyLeagueBanner;

    @ViewInject(R.id.is_investment)
    private LinearLayout is_investment;

    @ViewInject(R.id.tv_share_count)
    private TextView tv_share_count;    //分享次数

    @ViewInject(R.id.shop_status_msg)
    private TextView shop_status_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myleague);
        // Injection must run after setContentView, because the views are looked up in that layout,
        // and before initialize, which already uses them.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.setNavigationBarLucency(getActivity(),linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(),true);
        initialize();
    }

    /**
     * Both sections stay hidden until data arrives; setLayout shows linearLayout1 and decides
     * whether is_investment is shown.
     */
    public void initialize()
    {
        setTitle();
        is_investment.setVisibility(View.GONE);
        linearLayout1.setVisibility(View.GONE);
        setLoadData();
    }


    public void setTitle()
    {
        title.setText("平台合作");
        title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // An alpha of 0 makes the title bar fully transparent.
        linearlayout_root_title.setBackgroundColor(Color.argb(0,0,0,0));
    }

    /**
     * Takes 0 for a failed load, 1 while loading and 2 when done; any other value shows the reload
     * view but leaves the loading view as it was.
     */
    public void setReloadState(int i)
    {
        switch (i)
        {
            case 0:     //加载失败
                // A failure shows reload and hides the loading view.
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:     //正在加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:   //完成加载
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stays null until the first successful parse, and each later successful load replaces it;
     * setLayout and isLeagueManager both check for null.
     */
    MyLeagueInfo info;

    public void setLayout()
    {
        if (info == null)
        {
            return;
        }
        userAllInitialFee.setText(info.getUserAllInitialFee());
        userAllSubsidy.setText(info.getUserAllSubsidy());
        userAllReward.setText(info.getUserAllReward());

        // The banner is shown only when the image string is non-empty, and the click listener is
        // attached only when the URL is also non-empty and the banner is visible.
        if (info.getAd_league() != null && info.getAd_league().getAd_1() != null)
        {
            if (info.getAd_league().getAd_1().getImg() != null
                    && !"".equals(info.getAd_league().getAd_1().getImg())) {
                ivMyLeagueBanner.setVisibility(View.VISIBLE);
                XmImageLoader.loadImage(getActivity(),ivMyLeagueBanner,info.getAd_league().getAd_1().getImg());
            }
            if(info.getAd_league().getAd_1().getUrl()!=null&&!"".equals(info.getAd_league().getAd_1().getUrl()))
            {
                if (ivMyLeagueBanner.getVisibility() == View.VISIBLE) {
                    ivMyLeagueBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is read from info at click time, so after a reload the
                            // banner opens the newest URL.
                            String url = info.getAd_league().getAd_1().getUrl();
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            // WebActivity receives the flag under "state" and the address under
                            // "value".
                            bundle.putBoolean("state", true);
                            bundle.putString("value", url);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }
        }
        // A new adapter built from the shop order list is set on every load, replacing the one
        // from the previous load.
        MyLeagueToolAdapter myLeagueToolAdapter = new MyLeagueToolAdapter(info.getShop_orders(), this);
        gridView.setAdapter(myLeagueToolAdapter);
        gridView.setOnItemClickListener(this);
        MyLeagueInfo.ShopCount shopCount = info.getShop_count();
        if(shopCount!=null) {
            // Concatenating with an empty string turns the numeric counts into text, so a count of
            // 5 is shown as "5".
            goods_num.setText(""+shopCount.getGoods_num());
            orders_num.setText(""+shopCount.getOrders_num());
        }
        MyLeagueInfo.InvestmentDetail investmentDetail = info.getInvestment_detail();
        if (investmentDetail != null) {
            profit_payed.setText("" + investmentDetail.getProfit_payed());
            profit_waited.setText("" + investmentDetail.getProfit_waited());

        }

        shop_status_msg.setText(info.getShop_status_msg());
        // This colour is kept only when the status is not 0, 1 or 2, and in that case the label
        // stays hidden.
        Resources res = getBaseContext().getResources();
        ColorStateList csl = res.getColorStateList(R.color.other_0b93f2);
        int status = info.getShop_status();
        // The label is hidden first, so it becomes visible only through one of the three known
        // status cases; a status of 3 falls to default and stays hidden.
        shop_status_msg.setVisibility(View.GONE);
        switch (status){
            case 0:     //已结束
                csl= res.getColorStateList(R.color.other_A6A6A6);
                shop_status_msg.setBackgroundResource(R.drawable.bg_myleague_past);
                shop_status_msg.setVisibility(View.VISIBLE);
                break;
            case 1:     //进行中
                csl= res.getColorStateList(R.color.other_2a82e4);
                shop_status_msg.setBackgroundResource(R.drawable.bg_myleague_ok);
                shop_status_msg.setVisibility(View.VISIBLE);

                break;
            case 2:     //终止
                csl= res.getColorStateList(R.color.other_F65D72);
                shop_status_msg.setBackgroundResource(R.drawable.bg_myleague_cancel);
                shop_status_msg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        shop_status_msg.setTextColor(csl);


        // A null or empty share count is shown as "0" instead of an empty field.
        if(TextUtils.isEmpty(info.getShop_share_sum())){
            tv_share_count.setText("0");
        }else{
            tv_share_count.setText(info.getShop_share_sum());
        }
        // The page-view count follows the same rule, so null or empty text is shown as "0".
        if(TextUtils.isEmpty(info.getProduct_view_num())){
            page_views.setText("0");
        }else{
            page_views.setText(info.getProduct_view_num());
        }

        linearLayout1.setVisibility(View.VISIBLE);
        // The investment section is shown only when the flag is exactly 1; any other value,
        // including 0, hides it.
        if (1 == info.getIs_show_league_tab()){
            is_investment.setVisibility(View.VISIBLE);
        }else{
            is_investment.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view, then builds the URL from the application base address plus the
     * endpoint string, with the token as the only parameter. Request code 0 ties the reply to case
     * 0 in Success and Failure.
     */
    public void setLoadData()  //获取数据
    {
        setReloadState(1);
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MyLeague);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Failure(Message msg, int requestCode, Throwable throwable, Object[] result)
    {
        switch (requestCode) {
            case 0://数据加载失败
                Hint.showToast(this, throwable.getMessage(),Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void Success(Message message, int requestCode, String result, Object[] object)
    {
        switch (requestCode) {
            case 0://数据加载成功
                // The parse also checks the server's result code. A server error code and a JSON
                // parse failure both lead to the retry view. On success, info is assigned before
                // setLayout runs, because setLayout reads that field rather than a parameter.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, MyLeagueInfo.class, new GsonStatic.SimpleSucceedCallBack<MyLeagueInfo>() {
                    @Override
                    public void onSuceed(MyLeagueInfo _info) {
                        info = _info;
                        setLayout();
                        // The indicators are cleared only after the layout is filled, so the
                        // loading view covers the screen until the data is in place.
                        setReloadState(2);
                    }

                    @Override
                    public void onFail(int code) {
                        setReloadState(0);
                    }

                    @Override
                    public void onJsonParserFail() {
                        setReloadState(0);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the order form with a tag that selects what it shows: the header button passes -1, and
     * grid items pass their holder status. Request code 10 makes onActivityResult reload this
     * screen.
     */
    public void jumpDistributionOrderForm(int tag) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, DistributionOrderFormActivity.class);
        bundle.putInt("tag", tag);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }

    /**
     * Bound through the annotation for every listed id. The wifi image and both reload texts all
     * trigger a new load.
     */
    @OnClick({R.id.back, R.id.ll_view, R.id.group0, R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.myShop,R.id.imageview_wifi, R.id.textview_reload,R.id.textview_failure,R.id.distributionOrderForm, R.id.myLeagueRecord, R.id.friendLeagueRecord})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.imageview_wifi:
            case R.id.textview_reload:
            case R.id.textview_failure:
                setLoadData();
                break;
            case R.id.group0:
                // Each of the five group ids opens a fixed hint dialog that explains one of the
                // totals shown on the screen.
                MyDialog.PopHint(this, "采购/合作金额：正在进行中的“预售\n采购”单采购金额，与原加盟类目/\n单品保证金之和。");
                break;
            case R.id.group1:
                MyDialog.PopHint(this, "已获平台奖励：预售采购生产期间参\n与平台推广任务累计获得的奖励，以\n及过往类目/单品加盟累计奖励之和。");
                break;
            case R.id.group2:
                MyDialog.PopHint(this, "已获销售奖励：好友在你的店铺消\n费，且7天内无产生退货，累计获\n得的销售奖励。 ");
                break;
            case R.id.group3:
                MyDialog.PopHint(this, "已赚取奖励：累计赚取的所有好友加\n盟奖励金额之和。");
                break;
            case R.id.group4:
                MyDialog.PopHint(this, "待发放奖励：累计待发放的所有好友\n加盟奖励金额之和。");
                break;
            case R.id.distributionOrderForm:
                // Passing -1 opens the order form without a tag taken from a grid item.
                jumpDistributionOrderForm(-1);
                break;
            case R.id.myLeagueRecord:
                Intent intent1 = new Intent(this, PreorderRecordActivity.class);
                startActivity(intent1);
                break;
            case R.id.myShop:
                Intent intent2 = new Intent(this, PreorderAllShopGoodsActivity.class);
                startActivity(intent2);
                break;
            case R.id.friendLeagueRecord:
                Intent intent3 = new Intent(this, FriendLeagueRecordActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_view:
                startActivity(new Intent(getActivity(),PageViewActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Any return from the order form reloads the data, whatever the result code, so totals changed
     * there are shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            setLoadData();
        }
    }


    /**
     * Returns true only once data has loaded and its investment flag equals 1; before the first
     * load it returns false.
     */
    public boolean isLeagueManager() {
        return info == null ? false : (info.getIs_investment() == 1 ? true : false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gridView: {
                // The holder comes from the tag the adapter set on the item view; if there is no
                // tag, the tap does nothing.
                MyLeagueToolAdapter.Holder holder = (MyLeagueToolAdapter.Holder) view.getTag();
                if (holder != null) {
                    jumpDistributionOrderForm(holder.status);
                }
            }
            break;
            default:
                break;
        }
    }
}
