/*
 * Binds CreateShareActivity's annotated fields to views in a given root view and routes five
 * views' clicks to onViewClicked. The constructor looks up each id, checks its type and assigns it
 * to the activity's field. For the back, open-up and three copy views it also sets a debouncing
 * click listener and keeps the view. unbind reverses this by nulling every field and removing the
 * listeners, and it may run only once.
 */
package com.sysaro.xianmai.shoppingmall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class CreateShareActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; set to null by unbind, which is how a second unbind is detected.
     */
    private CreateShareActivity target;

    /**
     * The views that got click listeners, kept so unbind can detach them.
     */
    private View backClickView;
    private View tvOpenUpClickView;
    private View tvCopyOrderClickView;
    private View tvCopyTextClickView;
    private View tvCopyImageClickView;

    /**
     * Uses the window's decor view as the root, so any view in the activity's content layout can
     * be found.
     */
    public CreateShareActivity_ViewBinding(CreateShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception naming the quoted field when the id is missing or the
     * view has the wrong type, so the layout must contain every id below.
     */
    public CreateShareActivity_ViewBinding(final CreateShareActivity target, View source) {
        this.target = target;
        target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
        // A clickable view is first found as a plain View and then cast. The same object is
        // assigned to the field and gets the listener.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        backClickView = view;
        // The debouncing listener ignores a click that arrives before its re-enable, posted to the
        // view, has run, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All five listeners forward to the same handler, which tells them apart by view
                // id.
                target.onViewClicked(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
        target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_open_up, "field 'tvOpenUp' and method 'onViewClicked'");
        target.tvOpenUp = Utils.castView(view, R.id.tv_open_up, "field 'tvOpenUp'", TextView.class);
        tvOpenUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlOpenUp = Utils.findRequiredViewAsType(source, R.id.rl_open_up, "field 'rlOpenUp'", RelativeLayout.class);
        target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvWordOfCommand = Utils.findRequiredViewAsType(source, R.id.tv_word_of_command, "field 'tvWordOfCommand'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.tvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'tvMemberDiscount'", TextView.class);
        target.tvRegistrationCode = Utils.findRequiredViewAsType(source, R.id.tv_registration_code, "field 'tvRegistrationCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_order, "field 'tvCopyOrder' and method 'onViewClicked'");
        target.tvCopyOrder = Utils.castView(view, R.id.tv_copy_order, "field 'tvCopyOrder'", TextView.class);
        tvCopyOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
        target.ivShareImage = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'ivShareImage'", ImageView.class);
        target.llShareImage = Utils.findRequiredViewAsType(source, R.id.ll_share_image, "field 'llShareImage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_text, "field 'tvCopyText' and method 'onViewClicked'");
        target.tvCopyText = Utils.castView(view, R.id.tv_copy_text, "field 'tvCopyText'", TextView.class);
        tvCopyTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_image, "field 'tvCopyImage' and method 'onViewClicked'");
        target.tvCopyImage = Utils.castView(view, R.id.tv_copy_image, "field 'tvCopyImage'", TextView.class);
        tvCopyImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsPriceText = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_text, "field 'tvGoodsPriceText'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
        target.tvCouponTag = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tag, "field 'tvCouponTag'", TextView.class);
        target.ivGoodImage = Utils.findRequiredViewAsType(source, R.id.iv_good_image, "field 'ivGoodImage'", ImageView.class);
        target.tvGoodsPriceText2 = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_text2, "field 'tvGoodsPriceText2'", TextView.class);
        target.tvGoodsPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_goods_price2, "field 'tvGoodsPrice2'", TextView.class);
        target.llGoodImage = Utils.findRequiredViewAsType(source, R.id.ll_good_image, "field 'llGoodImage'", RelativeLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        target.rl_con_bg = Utils.findRequiredViewAsType(source, R.id.rl_con_bg, "field 'rl_con_bg'", RelativeLayout.class);
        // These two fields are plain Views, so no cast is needed.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    }

    /**
     * Releases the bindings; calling it again throws instead of clearing anything twice.
     */
    @Override
    public void unbind() {
        CreateShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are touched.
        this.target = null;

        // Nulling the fields stops the activity from holding on to the view tree after unbinding.
        target.linearlayout_root_title = null;
        target.back = null;
        target.title = null;
        target.textViewSetIP = null;
        target.setIP = null;
        target.tvMoney = null;
        target.tvOpenUp = null;
        target.rlOpenUp = null;
        target.tvGoodsInfo = null;
        target.tvOriginalPrice = null;
        target.tvWordOfCommand = null;
        target.tvDiscountPrice = null;
        target.tvMemberDiscount = null;
        target.tvRegistrationCode = null;
        target.tvCopyOrder = null;
        target.llGoodsInfo = null;
        target.ivShareImage = null;
        target.llShareImage = null;
        target.tvCopyText = null;
        target.tvCopyImage = null;
        target.tvGoodsName = null;
        target.tvGoodsPriceText = null;
        target.tvGoodsPrice = null;
        target.tvMarketPrice = null;
        target.tvCouponTag = null;
        target.ivGoodImage = null;
        target.tvGoodsPriceText2 = null;
        target.tvGoodsPrice2 = null;
        target.llGoodImage = null;
        target.ivLogo = null;
        target.ivCode = null;
        target.rlShare = null;
        target.rl_con_bg = null;
        target.view_line = null;
        target.view_line2 = null;

        // The listeners capture the activity, so removing them from the kept views cuts that
        // reference.
        backClickView.setOnClickListener(null);
        backClickView = null;
        tvOpenUpClickView.setOnClickListener(null);
        tvOpenUpClickView = null;
        tvCopyOrderClickView.setOnClickListener(null);
        tvCopyOrderClickView = null;
        tvCopyTextClickView.setOnClickListener(null);
        tvCopyTextClickView = null;
        tvCopyImageClickView.setOnClickListener(null);
        tvCopyImageClickView = null;
    }
}
