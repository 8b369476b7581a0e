/*
 * Binds a goods-card message. Only messages whose msgID is "goodsinfo" are handled. A view from
 * the host's custom goods UI callback replaces the built-in card; otherwise the card is filled
 * from the JSON in msgContent. Clicks go either to the host's goods button listener or to local
 * listeners, which open the detail URL or send the product id as text. A further host listener may
 * add to the card, and setData returns the view the adapter should show.
 */
package cn.lorrolor.newchatwindow.adapter.itemholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.newchatwindow.adapter.MsgTools;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.entity.NMsg;
import cn.lorrolor.utils.imageutil.ImageShow;

import com.lorrolor.xnchatui.R;

import java.util.Objects;

import org.json.JSONObject;

public class CustomGoodsMsgHolder extends BaseHolder{
    private RelativeLayout showgoodslayout;
    public ImageView iv_logo2;
    private ImageView iv_goods;
    private TextView tv_goodsname;
    private TextView tv_goodsprice;
    private TextView tv_goodsInfo_send;
    public TextView tv_systemmsg;
    private RelativeLayout custom_view;
    private LinearLayout new_msg;
    //连续点击的事件
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    public CustomGoodsMsgHolder(View itemView,MsgTools msgTools) {
        super(itemView,msgTools);



    }

    /**
     * Does not call super.initView; the constructor has already set layout to the item view before
     * this override runs.
     */
    @Override
    public void initView(View itemView) {
        showgoodslayout = itemView.findViewById(R.id.showgoodslayout);
        iv_goods = itemView.findViewById(R.id.iv_goods);
        tv_goodsname = itemView.findViewById(R.id.tv_goodsname);
        tv_goodsprice = itemView.findViewById(R.id.tv_goodsprice);
        tv_goodsInfo_send = itemView.findViewById(R.id.tv_goodsInfo_send);
        custom_view = itemView.findViewById(R.id.custom_view);
    }

    /**
     * Any other msgID changes nothing and returns layout as it stands. Once a custom view has been
     * used, layout points at custom_view for every later call on this holder. The outer catch only
     * prints the error, while the JSON branch hides the card on failure.
     */
    public View setData(final int position, final NMsg msg) {
        try {
            if ("goodsinfo".equals(msg.msgID)) {
                // 优先使用接入方提供的自定义商品界面
                View view = NSDKMsgUtils.getInstance()._customGoodsUICallback == null ? null : NSDKMsgUtils.getInstance()._customGoodsUICallback.setCustomUI();
                if (view != null) {
                    // The custom view may still sit in another container; removing all views from
                    // that parent frees it to be added here.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    custom_view.removeAllViews();
                    custom_view.addView(view);
                    custom_view.setVisibility(View.VISIBLE);
                    layout = custom_view;
                } else {
                    try {
                        showgoodslayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(msg.msgContent)) {
                            JSONObject jsonObject = new JSONObject(msg.msgContent);
                            String goodDetailsUrl = null;
                            // A missing id falls back to "unknow", which is the text the send
                            // button would then post.
                            final String productid = jsonObject.optString("id", "unknow");
                            // getJSONObject throws when params is absent; that lands in the catch
                            // below, which hides the card.
                            JSONObject goodObject = jsonObject.getJSONObject("params");
                            final String moneyprice = goodObject.optString("mp");
                            final String showprice;
                            // mp wins unless it is blank after trimming. For example, mp "  " with
                            // sp "9.90" shows 9.90. optString returns an empty string for a
                            // missing key, so the trim cannot hit null.
                            if (TextUtils.isEmpty(moneyprice.trim())) {
                                showprice = goodObject.optString("sp");
                            } else {
                                showprice = moneyprice;
                            }
                            final String showproductname = goodObject.optString("pn");
                            final String showImage = goodObject.optString("iu");
                            try {
                                goodDetailsUrl = goodObject.optString("url");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Empty price or name hides the TextView. A non-empty value shows it
                            // again.
                            if (!TextUtils.isEmpty(showprice)) {
                                tv_goodsprice.setText(showprice);
                                tv_goodsprice.setVisibility(View.VISIBLE);
                            } else {
                                tv_goodsprice.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(showproductname)) {
                                tv_goodsname.setText(showproductname);
                                tv_goodsname.setVisibility(View.VISIBLE);
                            } else {
                                tv_goodsname.setVisibility(View.GONE);
                            }
                            // A non-empty global goodsDetailUrl overrides the per-message url for
                            // every card.
                            final String goodDetailUrl = TextUtils.isEmpty(Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).goodsDetailUrl) ? goodDetailsUrl : GlobalUtilFactory.getGlobalUtil().goodsDetailUrl;
                            if (!TextUtils.isEmpty(showImage)) {
                                ImageShow.getInstance(context).DisplayImage(4, null, showImage, iv_goods, null, R.drawable.nt_chat_item_linkcard_pic_default, R.drawable.nt_chat_item_linkcard_pic_default, null);
                                // When the host listener is set, it receives the card view and the
                                // values, and the local click listeners are not attached in this
                                // call.
                                if (NSDKMsgUtils.getInstance()._goodsBtnClickListener != null) {
                                    NSDKMsgUtils.getInstance()._goodsBtnClickListener.onGoodsBtnClickListener(showgoodslayout, goodDetailUrl, showproductname, showprice, showImage);
                                } else {
                                    showgoodslayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            msgTools.textUrlClick(v.getContext(), goodDetailUrl);
                                        }
                                    });
                                    tv_goodsInfo_send.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NSDKMsgUtils.getInstance().sendTextMsg(productid);
                                        }
                                    });
                                }
                            } else {
                                // With no image URL the whole card is hidden, including the name
                                // and price just set.
                                showgoodslayout.setVisibility(View.GONE);
                            }
                            // Runs whenever msgContent parses, even when the card was just hidden
                            // for lack of an image.
                            if (NSDKMsgUtils.getInstance()._xnGoodsListener != null) {
                                NSDKMsgUtils.getInstance()._xnGoodsListener.setGoodsExtraUIListener(showgoodslayout, showproductname, showprice, showImage);
                            }
                        } else {
                            showgoodslayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        showgoodslayout.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return layout;
    }
}
