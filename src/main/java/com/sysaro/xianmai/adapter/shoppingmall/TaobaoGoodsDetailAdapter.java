/*
 * Builds a RecyclerView list for a goods detail screen: position 0 is a header with an image
 * banner, a web view of goods pictures, and price, coupon, shop and member areas; position 1 is a
 * title row; each later position shows one item from recommendList. The header reads the
 * adapter-wide data, isShowGoodsPicture and isBannerUpdate fields, so callers set them through the
 * setters and then notify the adapter to rebind. Creating the header holder stores its web view in
 * the adapter's webView field, which destoryWebview later releases. Clicks check login through
 * Account, then open another activity or hand a URL to TaobaoKeTool.
 */
package com.sysaro.xianmai.adapter.shoppingmall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.homepage.ADInfo;
import com.sysaro.xianmai.bean.shoppingmall.TaobaoGoodsDetailData;
import com.sysaro.xianmai.bean.shoppingmall.TaobaoGoodsGuessLike;
import com.sysaro.xianmai.myview.DetailImageGetter;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.shoppingmall.DetailOfGoodsActivtiyTB;
import com.sysaro.xianmai.shoppingmall.DetailsOfGoodsActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.TaobaoKeTool;
import com.sysaro.xianmai.tool.WebViewTool;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class TaobaoGoodsDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating, image loading and starting activities; a banner click casts it to
     * DetailOfGoodsActivtiyTB, so it must be that activity whenever the banner is shown.
     */
    FragmentActivity activity;
    /**
     * Null until a HeaderHolder is constructed, then it refers to the latest header's web view.
     */
    WebView webView;
    /**
     * While null, header binding stops right after making the web view unfocusable.
     */
    TaobaoGoodsDetailData data;
    /**
     * When false, the header collapses the picture area to zero height and loads no HTML.
     */
    boolean isShowGoodsPicture = true;
    /**
     * Kept by reference, so the caller's later changes show after a notify; getItemCount calls
     * isEmpty on it, so it must be non-null whenever the list is measured.
     */
    ArrayList<TaobaoGoodsGuessLike> recommendList;
    /**
     * Consumed once: the header clears it after pushing images to the banner, so the banner is
     * only restarted when the caller sets it again before a rebind.
     */
    boolean isBannerUpdate;

    public void setBannerUpdate(boolean bannerUpdate) {
        this.isBannerUpdate = bannerUpdate;
    }

    /**
     * Data is not set here; until setData is called the header shows almost nothing.
     */
    public TaobaoGoodsDetailAdapter(FragmentActivity activity, ArrayList<TaobaoGoodsGuessLike> recommendList) {
        this.activity = activity;
        this.recommendList = recommendList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType other than 0, 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // With a null parent the root's layout_ attributes from the XML are ignored and
                // the layout manager supplies default params.
                View headView = LayoutInflater.from(activity).inflate(R.layout.item_detail_good_taobao_header, null);
                holder = new HeaderHolder(headView);
                break;
            case 1:
                View recommendTitleView = LayoutInflater.from(activity).inflate(R.layout.item_detail_good_taobao_recommend_title, null);
                holder = new RecommendTitleHolder(recommendTitleView);
                break;
            case 2:
                View recommendLeftView = LayoutInflater.from(activity).inflate(R.layout.item_detail_good_taobao_recommend, null);
                holder = new RecommendHolder(recommendLeftView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The title holder needs no binding; position - 2 maps adapter positions to list indices,
        // e.g. position 2 binds recommendList item 0.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bindData();
        } else if (holder instanceof RecommendHolder) {
            ((RecommendHolder) holder).bindData(recommendList.get(position - 2), position - 2);
        }
    }


    @Override
    public int getItemCount() {
        int size = 0;
        // An empty list gives 0 so no title row appears; otherwise items plus one title row. E.g.
        // 4 items gives 5, then 6 after the header below.
        size = recommendList.isEmpty() ? 0 : recommendList.size() + 1;
        // The header row is always counted, even with no recommendations.
        size++;
        return size;
    }

    /**
     * Holds one recommended-goods card; _info keeps the last non-null item bound so onClick can
     * act on it.
     */
    class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_root;
        ImageView image;
        TextView name;
        TextView coupon;
        TextView price, market_price, sales_volume;
        TextView profit_tag;
        TaobaoGoodsGuessLike _info;

        public RecommendHolder(View view) {
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            coupon = view.findViewById(R.id.coupon);
            price = view.findViewById(R.id.price);
            market_price = view.findViewById(R.id.market_price);
            sales_volume = view.findViewById(R.id.sales_volume);
            profit_tag = view.findViewById(R.id.profit_tag);
        }

        public void bindData(final TaobaoGoodsGuessLike data, int index) {

            // Even indices get a wide left margin and odd ones a wide right margin, e.g. index 0
            // is 8dp left and 1dp right, index 1 the reverse; the cast needs ll_root's parent to
            // be a LinearLayout.
            if (index % 2 == 0) {
                ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).leftMargin = OtherStatic.dip2px(activity, 8);
                ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).rightMargin = OtherStatic.dip2px(activity, 1);
            } else {
                ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).leftMargin = OtherStatic.dip2px(activity, 1);
                ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).rightMargin = OtherStatic.dip2px(activity, 8);
            }
            ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).topMargin = OtherStatic.dip2px(activity, 1);
            ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).bottomMargin = OtherStatic.dip2px(activity, 1);
            // The last item gets 34dp below it; top and bottom are reset to 1dp first on every
            // bind, so a reused holder does not keep the extra space.
            if (index == recommendList.size() - 1) {
                ((LinearLayout.LayoutParams) ll_root.getLayoutParams()).bottomMargin = OtherStatic.dip2px(activity, 34);
            }

            // The listener is attached before the null check; onClick itself returns when _info is
            // null.
            ll_root.setOnClickListener(this);

            if (data == null) {
                return;
            }
            _info = data;
            XmImageLoader.loadImage(activity, image, data.getCover(), R.drawable.img_game_default, R.drawable.img_game_default);

            // The type tag image comes first, then the name escaped with htmlEncode so markup in
            // it shows as text; DetailImageGetter fetches the tag image with size 15.
            Spanned spanned = Html.fromHtml("<img src='" + data.getGoods_type_tag() + "'/> " + TextUtils.htmlEncode(String.valueOf(data.getName())), new DetailImageGetter(activity, name, 15), null);
            name.setText(spanned);
            coupon.setText(data.getCoupon_tag());
            price.setText("¥" + data.getPrice());
            market_price.setText("¥" + data.getTotal_price());
            // The strike-through flag is OR-ed onto the existing flags, so repeated binds leave it
            // set once.
            market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Prefixes the sold count with a sold label.
            sales_volume.setText("已售 " + data.getSales_volume());
            if (!TextUtils.isEmpty(data.getProfit_tag())) {
                profit_tag.setVisibility(View.VISIBLE);
                profit_tag.setText(data.getProfit_tag());
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so cards with and without a
                // profit tag keep the same layout.
                profit_tag.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View view) {
            if (ll_root.equals(view)) {
                if (_info == null) {
                    return;
                }

                // Type 1 opens DetailsOfGoodsActivity with the item id; type 2 needs a login and a
                // non-empty item URL before TaobaoKeTool takes over; any other type does nothing.
                switch (_info.getGoods_type()) {
                    case 1:
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, DetailsOfGoodsActivity.class);
                        bundle.putString("id", _info.getId());

                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        break;
                    case 2:
                        if (!Account.checkIsLogin(activity, 100, true)) {
                            return;
                        }
                        if (TextUtils.isEmpty(_info.getItem_url())) {
                            return;
                        }
                        TaobaoKeTool.goTaoBaoGoodsDetail(activity, _info.getItem_url(), Account.isTbkBind());
                        break;
                }

            }
        }

    }

    /**
     * Shows a fixed title layout with nothing to bind.
     */
    class RecommendTitleHolder extends RecyclerView.ViewHolder {


        public RecommendTitleHolder(View view) {
            super(view);
        }


    }

    /**
     * Binds the header once per rebind from the adapter's data and handles clicks on the member
     * bar, coupon, rule icon and shop, plus long-press on the name.
     */
    class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        WebViewTool webViewTool = new WebViewTool();

        TextView tv_banner_index;

        Banner banner;
        TextView tv_goods_name;
        ImageView iv_shop;
        LinearLayout ll_detail, ll_member;

        /**
         * Rebuilt on each bind and shared with the banner's image loader, click and page
         * listeners.
         */
        ArrayList<ADInfo> bannerData = new ArrayList<>();

        LinearLayout ll_goods_info;
        TextView tv_goods_price, tv_goods_market_price;
        TextView tv_provcity;
        TextView tv_estimated_earnings;
        TextView tv_coupon_price;
        ConstraintLayout cl_coupon;
        TextView open_service_fee;
        TextView coupon_expired_time;
        View iv_rule;
        TextView sales_volume;
        ConstraintLayout cl_shop;
        TextView tv_shop_name;
        View v_bottom;
        View cl_iv_rule;

        public HeaderHolder(View view) {
            super(view);
            tv_banner_index = view.findViewById(R.id.tv_banner_index);
            banner = view.findViewById(R.id.banner);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            iv_shop = view.findViewById(R.id.iv_shop);
            // Writes the adapter-wide field rather than a holder field, so destoryWebview reaches
            // this view.
            webView = view.findViewById(R.id.webview);
            ll_detail = view.findViewById(R.id.ll_detail);
            ll_member = view.findViewById(R.id.ll_member);

            ll_goods_info = view.findViewById(R.id.ll_goods_detail_info);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            tv_goods_market_price = view.findViewById(R.id.tv_goods_market_price);
            tv_provcity = view.findViewById(R.id.tv_provcity);
            tv_estimated_earnings = view.findViewById(R.id.tv_estimated_earnings);

            tv_coupon_price = view.findViewById(R.id.tv_coupon_price);
            cl_coupon = view.findViewById(R.id.cl_coupon);
            open_service_fee = view.findViewById(R.id.open_service_fee);
            coupon_expired_time = view.findViewById(R.id.coupon_expired_time);
            iv_rule = view.findViewById(R.id.iv_rule);
            sales_volume = view.findViewById(R.id.sales_volume);
            cl_shop = view.findViewById(R.id.cl_shop);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);

            v_bottom = view.findViewById(R.id.v_bottom);
            cl_iv_rule=view.findViewById(R.id.cl_iv_rule);

        }

        public void bindData() {
            // Runs even when data is null.
            webView.setFocusable(false);
            if (data == null) {
                return;
            }

            if (isShowGoodsPicture) {
                // Each picture becomes a full-width img tag, e.g. URLs a and b give two img tags
                // in order; getGoods_imgs is iterated without a null check, so data must carry a
                // list here.
                webViewTool.setWebViewData(webView, activity);
                String images = "";
                for (int i = 0; i < data.getGoods_imgs().size(); i++) {
                    images += "<img style=\"width:100%\" src='" + data.getGoods_imgs().get(i) + "'/>";
                }
                // The viewport meta fixes scale at 1.0 and disables user zoom so pictures fit the
                // device width.
                String head = "<head >\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" />\n" +
                        "</head>";

                String html = "<html>\n" +
                        head +
                        "<body style='margin:0;padding:0'>%s</body></html>";
                // The joined img tags replace %s in the template; the base URL is empty and the
                // text is treated as UTF-8 HTML.
                webView.loadDataWithBaseURL("", String.format(html, images), "text/html", "utf-8", null);

                // WRAP_CONTENT lets the picture area grow with its content, while the else branch
                // sets 0 to hide it.
                ll_detail.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                ll_detail.getLayoutParams().height = 0;
            }

            // The member bar shows only for a registered user without the open service
            // (is_open_service not 1); the earnings line below needs the opposite, so at most one
            // of them shows.
            ll_member.setVisibility(Account.judgeRegister(activity, 100, false) && data.getIs_open_service() != 1 ? View.VISIBLE : View.GONE);
            ll_member.setOnClickListener(this);
            // The fee text is set even when the member bar is hidden.
            open_service_fee.setText(data.getOpen_service_fee());

            if (data.getGoodsInfo() != null) {
                ll_goods_info.setVisibility(View.VISIBLE);
                // Same name markup as the recommendation cards, with the tag image at size 20.
                Spanned spanned = Html.fromHtml("<img src='" + data.getGoodsInfo().getGoods_type_tag() + "'/> " + TextUtils.htmlEncode(String.valueOf(data.getGoodsInfo().getName())), new DetailImageGetter(activity, tv_goods_name, 20), null);
                tv_goods_name.setText(spanned);
                // Long-press copies the name; see onLongClick.
                tv_goods_name.setOnLongClickListener(this);
                tv_goods_price.setText(data.getGoodsInfo().getPrice());
                if (!TextUtils.isEmpty(data.getGoodsInfo().getMarket_price())) {
                    tv_goods_market_price.setVisibility(View.VISIBLE);
                    tv_goods_market_price.setText("¥" + data.getGoodsInfo().getMarket_price());
                    tv_goods_market_price.getPaint().setFlags(tv_goods_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tv_goods_market_price.setVisibility(View.GONE);
                }
                tv_provcity.setText(data.getGoodsInfo().getProvcity());

                //只有会员有预付赚
                if (Account.judgeRegister(activity, 100, false) && data.getIs_open_service() == 1 && !TextUtils.isEmpty(data.getGoodsInfo().getEstimated_earnings())) {
                    tv_estimated_earnings.setVisibility(View.VISIBLE);
                    tv_estimated_earnings.setText("预估赚 ¥" + data.getGoodsInfo().getEstimated_earnings());
                } else {
                    tv_estimated_earnings.setVisibility(View.GONE);
                }
                sales_volume.setText("已售 " + data.getGoodsInfo().getSales_volume());
            } else {
                ll_goods_info.setVisibility(View.GONE);
            }

            // The coupon area needs both coupon info and an expiry time, and only then gets its
            // click listener.
            if (data.getCoupon_info() != null && data.getCoupon_info().getExpired_time() != null) {
                cl_coupon.setVisibility(View.VISIBLE);
                tv_coupon_price.setText(data.getCoupon_info().getAmount());
                coupon_expired_time.setText(data.getCoupon_info().getExpired_time());
                cl_coupon.setOnClickListener(this);
            } else {
                cl_coupon.setVisibility(View.GONE);
            }

            // This listener is only reached after data was non-null, so the rule click can read
            // data directly.
            iv_rule.setOnClickListener(this);
            if(data.getShop_info()!=null){
                cl_shop.setVisibility(View.VISIBLE);
                tv_shop_name.setText(data.getShop_info().getName());
                XmImageLoader.loadRoundSquaredImage(activity, iv_shop, data.getShop_info().getCover(), R.drawable.ic_task_defult, R.drawable.ic_task_defult, 0.1f);
                cl_shop.setOnClickListener(this);
            }else {
                cl_shop.setVisibility(View.GONE);
            }

            // The bottom spacer shows only when there are no recommendations below the header.
            if(recommendList!=null && !recommendList.isEmpty()){
               v_bottom.setVisibility(View.GONE);
           }else {
               v_bottom.setVisibility(View.VISIBLE);
           }

            // Loader and listeners are set again on every bind, before bannerData is refilled.
            initBanner();
            bannerData.clear();

            if (data.getGoods_images() != null) {
                for (int i = 0; i < data.getGoods_images().size(); i++) {
                    // Only the image (third argument) is filled; the index records the picture's
                    // position for the image viewer.
                    ADInfo adInfo = new ADInfo("", "", data.getGoods_images().get(i), "");
                    adInfo.setIndex(i);
                    bannerData.add(adInfo);
                }
            }
            // Without the flag the banner keeps the images it already has, even though bannerData
            // was refreshed.
            if (isBannerUpdate) {
                isBannerUpdate = false;
                setBannerData();
            }

        }


        /**
         * Shows the counter as 1 of n and starts playback; with no images the counter is hidden
         * and the banner is not started.
         */
        private void setBannerData() {
            if (!bannerData.isEmpty()) {
                banner.setImages(bannerData);
                tv_banner_index.setVisibility(View.VISIBLE);
                tv_banner_index.setText("1/" + bannerData.size());
                banner.start();
            } else {
                tv_banner_index.setVisibility(View.GONE);
            }
        }

        private void initBanner() {
            // No built-in indicator, since tv_banner_index shows the position; pages auto-advance
            // every 3000 ms.
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            banner.isAutoPlay(true);//自动轮播时需要加此句
            banner.setDelayTime(3000);//设置轮播时间

            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each path is one ADInfo from the list given to setImages; no placeholder (0)
                    // and a banner error image on failure.
                    ADInfo data = (ADInfo) path;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    XmImageLoader.loadImage(activity, imageView, data.getImage(), 0, R.drawable.iv_center_banner_error);
                }
            });

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Ignores positions past the end, e.g. size 3 and position 3.
                    if (bannerData == null || position > bannerData.size() - 1) {
                        return;
                    }
                    ADInfo data = bannerData.get(position);
                    ((DetailOfGoodsActivtiyTB) activity).showImageWatch(position, bannerData);

                }
            });

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The guard keeps the counter from showing a zero total; position + 1 turns
                    // the zero-based page into 1-based text.
                    if (bannerData.isEmpty()) {
                        return;
                    }
                    tv_banner_index.setText((position + 1) + "/" + bannerData.size());
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            // Each branch requires a login before acting; a failed check ends the click.
            if (ll_member.equals(v)) {
                if (!Account.checkIsLogin(activity, 100, true)) {
                    return;
                }
                MyDialog.popupMember(activity);
            } else if (cl_coupon.equals(v)) {
                // Coupon info is checked again, since data may have been replaced after binding.
                if (data == null || data.getCoupon_info() == null) {
                    return;
                }
                if (!Account.checkIsLogin(activity, 100, true)) {
                    return;
                }
                TaobaoKeTool.goTaoBaoCouponDetail(activity, data.getCoupon_info().getItem_url(), Account.isTbkBind());
            } else if (iv_rule.equals(v)) {
                if (!Account.checkIsLogin(activity, 100, true)) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, WebActivity.class);
                // WebActivity receives state true and the rebate rule as its value; their meaning
                // is defined there.
                bundle.putBoolean("state", true);
                bundle.putString("value", data.getRebate_rule());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (cl_shop.equals(v)) {
                // The shop check comes before the login check, so a missing shop never prompts a
                // login.
                if (data.getShop_info() == null) {
                    return;
                }
                if (!Account.checkIsLogin(activity, 100, true)) {
                    return;
                }
                TaobaoKeTool.goTaoBaoShopDetail(activity, data.getShop_info().getShop_url(), Account.isTbkBind());
            }
        }


        @Override
        public boolean onLongClick(View v) {
            // Always returns true so the long press is consumed; an empty name copies nothing.
            if (v.equals(tv_goods_name)) {
                if (data == null || data.getGoodsInfo() == null || TextUtils.isEmpty(data.getGoodsInfo().getName())) {
                    return true;
                }
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The name is passed to MyDialog.setClipLastText before it is placed on the system
                // clipboard.
                MyDialog.setClipLastText(activity, data.getGoodsInfo().getName());
                clipboardManager.setText(data.getGoodsInfo().getName());
                // The popup is kept in the field, and its own callback dismisses it through
                // copyToast. The 3000 is passed to popupToast.
                final PopupWindow[] copyToast = new PopupWindow[1];
                // The callback is built before copyToast[0] is assigned, so a one-element final
                // array lets the anonymous class reach the popup once it exists; the popup text
                // says the copy succeeded.
                copyToast[0] = toastPopupWindow = MyDialog.popupToast(activity, "复制成功", new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        copyToast[0].dismiss();
                    }
                }, 3000);
            }
            return true;
        }
    }

    /**
     * Holds the most recent copy popup opened by the header's long-press.
     */
    PopupWindow toastPopupWindow;


    /**
     * The null check covers a header never created; only the latest header's web view is
     * destroyed.
     */
    public void destoryWebview() {
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Takes effect on the next header bind only.
     */
    public void setShowGoodsPicture(boolean showGoodsPicture) {
        isShowGoodsPicture = showGoodsPicture;
    }

    /**
     * Stored by reference without notifying, so the caller must notify the adapter for the header
     * to rebind.
     */
    public void setData(TaobaoGoodsDetailData data) {
        this.data = data;
    }

    /**
     * Position 0 is the header, 1 the title, the rest recommendations; with an empty list
     * getItemCount is 1, so only the header is ever requested.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 2;
    }
}
