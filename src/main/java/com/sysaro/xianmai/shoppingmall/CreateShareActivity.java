/*
 * Shows a share screen for one goods item, loading its data from the server and letting the user
 * copy share text or open a share view. onCreate binds views, reads the "goodsId" extra and calls
 * initData only for a non-empty id. initData posts the request. Success parses the reply into
 * `info` and passes it to setView. setView fills the text lines and the goods card, then starts
 * createQRCodeTask, which encodes `QRurl` off the UI thread and puts the bitmap into ivCode. The
 * click handlers read `info` and the filled text views, and onDestroy recycles the QR bitmap and
 * cancels the task.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.shoppingmall.AppGoodsShareInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.DetailImageGetter;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

public class CreateShareActivity extends BaseOfFragmentActivity {
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_open_up)
    TextView tvOpenUp;
    @BindView(R.id.rl_open_up)
    RelativeLayout rlOpenUp;
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_word_of_command)
    TextView tvWordOfCommand;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount;
    @BindView(R.id.tv_registration_code)
    TextView tvRegistrationCode;
    @BindView(R.id.tv_copy_order)
    TextView tvCopyOrder;
    @BindView(R.id.ll_goods_info)
    LinearLayout llGoodsInfo;
    @BindView(R.id.iv_share_image)
    ImageView ivShareImage;
    @BindView(R.id.ll_share_image)
    LinearLayout llShareImage;
    @BindView(R.id.tv_copy_text)
    TextView tvCopyText;
    @BindView(R.id.tv_copy_image)
    TextView tvCopyImage;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price_text)
    TextView tvGoodsPriceText;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_coupon_tag)
    TextView tvCouponTag;
    @BindView(R.id.iv_good_image)
    ImageView ivGoodImage;
    @BindView(R.id.tv_goods_price_text2)
    TextView tvGoodsPriceText2;
    @BindView(R.id.tv_goods_price2)
    TextView tvGoodsPrice2;
    @BindView(R.id.ll_good_image)
    RelativeLayout llGoodImage;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_con_bg)
    RelativeLayout rl_con_bg;
    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.view_line2)
    View view_line2;

    /**
     * Read from the intent in onCreate and sent as the goods_id request parameter.
     */
    String goodsId;

    /**
     * The QR encoding task started by setView; kept so onDestroy can cancel it.
     */
    createQRCodeTask mQRCodeTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_share);
        // Must run before any @BindView field is used; it fills the fields and wires the clicks
        // (see CreateShareActivity_ViewBinding).
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(CreateShareActivity.this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        goodsId = getIntent().getStringExtra("goodsId");

        initView();

        // With an empty id no request is made, so the screen keeps only its title.
        if (goodsId.isEmpty()) return;
        initData();
    }

    private void initView() {
        title.setText("创建分享");
    }

    private void initData() {
        // The request URL is the application's base URL followed by the share path string
        // resource.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.AppGoods_share);

        AbRequestParams params = new AbRequestParams();

        params.put("goods_id", goodsId);
        params.put("token", Account.getToken());
        // Success acts only when status is 0, the value passed here.
        getKeep(null, url, params, 0, null, this);
    }

    @Override
    public void Success(Message msg, int status, String data, Object[] objects) {
        if (status == 0) {
            // The callback runs only if the JSON parses and its code check passes; failures fall
            // into the empty handlers below.
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, data, AppGoodsShareInfo.class, new GsonStatic.SimpleSucceedCallBack<AppGoodsShareInfo>() {
                @Override
                public void onSuceed(AppGoodsShareInfo dataObject) {
                    if (dataObject == null) {
                        return;
                    }
                    // Cached for the copy handlers, which fall back to view text while this is
                    // still null.
                    info = dataObject;
                    setView(dataObject);
                }

                @Override
                public void onJsonParserFail() {

                }

                @Override
                public void onFail(int code) {

                }
            });
        }
    }

    /**
     * Null until a reply has been handled; every click branch that reads it checks for null first.
     */
    AppGoodsShareInfo info;

    private void setView(AppGoodsShareInfo data) {
        // The flag is compared as the string "1". When it matches, the open-up prompt is hidden
        // and the extra discount line is shown; otherwise the reverse. Its value must be non-null
        // because equals is called on it.
        if (data.getUser_info() != null && data.getUser_info().getIs_open_service().equals("1")) {
            tvOpenUp.setVisibility(View.GONE);
            tvMemberDiscount.setVisibility(View.VISIBLE);
        } else {
            //未开通会员
            tvOpenUp.setVisibility(View.VISIBLE);
            tvMemberDiscount.setVisibility(View.GONE);
        }
        // The container is shown whichever branch ran, so the prompt or the discount line is
        // visible after data arrives.
        rlOpenUp.setVisibility(View.VISIBLE);

        if (data.getUser_info() != null) {
            tvMoney.setText(data.getUser_info().getEstimated_earnings());
        }
        tvGoodsInfo.setText(data.getGoods_info().getName());
        tvOriginalPrice.setText("【原价】  " + data.getGoods_info().getMarker_price() + "" + "元");
        tvDiscountPrice.setText("【券后价】  " + data.getGoods_info().getPrice() + "" + "元");
        tvMemberDiscount.setText("【先迈网权益会员再省】  " + data.getGoods_info().getShare_fee() + "元");

        // No user info or an empty invite code hides both divider lines; otherwise only view_line
        // is shown and view_line2 stays hidden.
        if (data.getUser_info() == null || data.getUser_info().getInvite_code().isEmpty()) {
            view_line.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
            view_line2.setVisibility(View.GONE);

        }

        tvWordOfCommand.setText("复制这条" + data.getGoods_info().getWord_of_command() + "," + "\n进入【Tao宝】即可抢购");


        // Builds HTML with the goods type tag image first and the name after it. The name is
        // HTML-encoded so characters such as < or & show as text instead of breaking the markup.
        String imgText = "<img src='" + data.getGoods_info().getGoods_type_tag() + "'/>  " + TextUtils.htmlEncode(String.valueOf(data.getGoods_info().getName()));
        // DetailImageGetter supplies the drawable for the img tag, sized for tvGoodsName.
        Spanned spanned = Html.fromHtml(imgText, new DetailImageGetter(getActivity(), tvGoodsName, 17), null);
        tvGoodsName.setText(spanned);

        tvMarketPrice.setText("¥ " + data.getGoods_info().getMarker_price() + "元");
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // stay on. For example, "12" becomes a struck-through "¥ 12元".
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        tvGoodsPrice.setText("¥ " + data.getGoods_info().getPrice() + "元");

        // An empty coupon tag hides the badge instead of showing an empty label.
        if (data.getGoods_info().getCoupon_tag().isEmpty()) {
            tvCouponTag.setVisibility(View.GONE);
        } else {
            tvCouponTag.setVisibility(View.VISIBLE);
            tvCouponTag.setText(data.getGoods_info().getCoupon_tag());
        }
        XmImageLoader.loadImage(this, ivGoodImage, data.getGoods_info().getCover());

        // An empty price hides the price badge. Otherwise the badge shows "¥" and the bare price
        // with no space and no unit, so "9.9" shows as "¥9.9".
        if (data.getGoods_info().getPrice().isEmpty()) {
            rl_con_bg.setVisibility(View.GONE);
        } else {
            rl_con_bg.setVisibility(View.VISIBLE);
            tvGoodsPrice2.setText("¥" + data.getGoods_info().getPrice());
        }

        XmImageLoader.loadImage(this, ivLogo, data.getCompany_logo());

        // Must be set before the task starts, because doInBackground reads this field instead of
        // taking a parameter.
        QRurl = data.getQrcode();

        // Each call makes a fresh task and replaces the reference, so onDestroy cancels only the
        // latest one.
        mQRCodeTask = new createQRCodeTask();
        mQRCodeTask.execute();
    }

    String QRurl;

    private void createEnglishQRCodeWithLogo() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_code_logo);
                return QRCodeEncoder.syncEncodeQRCode(QRurl, BGAQRCodeUtil.dp2px(CreateShareActivity.this, 48), Color.BLACK, Color.WHITE, logoBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    ivCode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(CreateShareActivity.this, "生成带logo的英文二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * The QR bitmap last shown in ivCode, kept only so onDestroy can recycle it.
     */
    Bitmap mBitmap = null;
    /**
     * Encodes QRurl into a QR bitmap with the logo drawable in the centre on a background thread,
     * and shows it on the UI thread.
     */
    private class createQRCodeTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            // 开始执行异步任务
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_code_logo);
            // When the activity is finishing, the task returns null and skips the encoding work.
            // If the task has not been cancelled, onPostExecute then shows the failure toast.
            if (getActivity().isFinishing()) {
                return null;
            }
            // The size is 120dp converted to pixels for this screen's density, drawn black on
            // white.
            return QRCodeEncoder.syncEncodeQRCode(QRurl, BGAQRCodeUtil.dp2px(CreateShareActivity.this, 120), Color.BLACK, Color.WHITE, logoBitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // 该方法运行在UI线程中，因此在该方法中可更新UI

            if (bitmap != null) {
                ivCode.setImageBitmap(bitmap);
                mBitmap = bitmap;
            } else {
                Toast.makeText(CreateShareActivity.this, "生成带logo的英文二维码失败", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * One handler serves all five clickable views and branches on the view id.
     */
    @OnClick({R.id.back, R.id.tv_open_up, R.id.tv_copy_order, R.id.tv_copy_text, R.id.tv_copy_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_open_up:
                startActivity(new Intent(CreateShareActivity.this, TheMemberActivity.class));
                break;
            case R.id.tv_copy_order:
                // With data loaded, copies the raw command word from the reply. Before that, it
                // copies whatever text tvCopyOrder shows.
                if (info != null) {
                    ClipboardManager cmpt = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmpt.setText(String.valueOf(info.getGoods_info().getWord_of_command()));
                } else {
                    ClipboardManager cmpt = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmpt.setText(tvCopyOrder.getText());
                }
                Toast.makeText(this, "复制成功! ", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_copy_text:
                ClipboardManager cmpt = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The discount line is left out only when user info exists and its flag is not
                // "1". With no data or no user info it is included. Either way the copy joins the
                // lines with newlines and puts a dashed separator before the command text.
                if (info != null && info.getUser_info() != null && !info.getUser_info().getIs_open_service().equals("1")) {
                    cmpt.setText(tvGoodsInfo.getText() + "\n" + tvOriginalPrice.getText() + "\n" + tvDiscountPrice.getText() + "\n" + "-------------------------" + "\n" + tvWordOfCommand.getText());

                } else {
                    cmpt.setText(tvGoodsInfo.getText() + "\n" + tvOriginalPrice.getText() + "\n" + tvDiscountPrice.getText() + "\n" + tvMemberDiscount.getText() + "\n" + "-------------------------" + "\n" + tvWordOfCommand.getText());
                }
                Toast.makeText(this, "复制成功! ", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_copy_image:
                requestSharePosterApi();
                break;
        }

    }

    private void requestSharePosterApi() {
        // Hands the share container to the shared helper with true as its flag; the poster is the
        // rlShare layout already on screen.
        OtherStatic.showShareView(this, rlShare, true);
    }

    @Override
    public void Failure(Message msg, int status, Throwable throwable, Object[] objects) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking isRecycled first avoids recycling the same bitmap twice, and nulling it drops
        // the reference.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mQRCodeTask != null) {
            // cancel(true) may interrupt the background thread, and a cancelled task does not
            // reach onPostExecute, so no UI update follows.
            mQRCodeTask.cancel(true);
            mQRCodeTask = null;
        }
    }
}
