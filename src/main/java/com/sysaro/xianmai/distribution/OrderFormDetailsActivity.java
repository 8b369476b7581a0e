/*
 * Shows the details of one order. The order id comes from the launching Intent's extras, and
 * setLoadData posts it with the account token to the order-info endpoint through the base class's
 * getKeep under request port 0. Success or Failure for that port then decides which of the loading
 * and reload panels stay visible. A reply with code "1000" and non-empty data is parsed into an
 * OrderFormDetailsInfo with its goods list, which setLayout copies into the text views and a new
 * list adapter. Tapping any of the reload views repeats the request.
 */
package com.sysaro.xianmai.distribution;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.OrderFoormDetailsLVAdapter;
import com.sysaro.xianmai.bean.distribution.OrderFormDetailsGoodsInfo;
import com.sysaro.xianmai.bean.distribution.OrderFormDetailsInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderFormDetailsActivity extends BaseOfActivity implements View.OnClickListener{
    @ViewInject(R.id.reload)
    private LinearLayout reload;//加载失败
    @ViewInject(R.id.loading)
    private LinearLayout loading;//加载中
    @ViewInject(R.id.title)
    private TextView title;//标题title
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;//根标题
    @ViewInject(R.id.order_sn)
    private TextView order_sn;//订单号
    @ViewInject(R.id.order_status_msg)
    private TextView order_status_msg;//订单状态
    @ViewInject(R.id.created_at)
    private TextView created_at;//下单时间
    @ViewInject(R.id.paid_at)
    private TextView paid_at;//付款时间
    @ViewInject(R.id.shipping_at)
    private TextView shipping_at;//发货时间
    @ViewInject(R.id.listView)
    private ListView listView;//商品列表
    @ViewInject(R.id.supplier_name)
    private TextView supplier_name;//商家名称
    @ViewInject(R.id.total_price)
    private TextView total_price;//商品金额
    @ViewInject(R.id.shipping_fee)
    private TextView shipping_fee;//运费
    @ViewInject(R.id.amount)
    private TextView amount;//需付款
    @ViewInject(R.id.pay_amount)
    private TextView pay_amount;//实付款
    @ViewInject(R.id.prepaid_amount)
    private TextView prepaid_amount;//预付款
    @ViewInject(R.id.user_fee)
    private TextView user_fee;//佣金（预计）
    @ViewInject(R.id.buyer_name)
    private TextView buyer_name;//用户名
    @ViewInject(R.id.consignee)
    private TextView consignee;//收货人
    @ViewInject(R.id.mobile)
    private TextView mobile;//手机
    @ViewInject(R.id.address)
    private TextView address;//地址
    @ViewInject(R.id.logistic_company)
    private TextView logistic_company;//物流
    @ViewInject(R.id.invoice_no)
    private TextView invoice_no;//快递单号
    @ViewInject(R.id.linearLayout_sellerNote)
    private LinearLayout linearLayout_sellerNote;//商家留言
    @ViewInject(R.id.seller_note_updatetime)
    private TextView seller_note_updatetime;//留言时间
    @ViewInject(R.id.seller_note)
    private TextView seller_note;//留言内容
    @ViewInject(R.id.linearLayout_brokerageTime)
    private LinearLayout linearLayout_brokerageTime;//佣金入账时间
    @ViewInject(R.id.brokerage_time)
    private TextView brokerage_time;//佣金入账时间
    /**
     * Filled by setData from the "id" extra. The detail request sends it as "order_id", while
     * setSignIn sends it as "id".
     */
    String order_id;//订单id

    PopupWindow popupWindow;
    /**
     * Null until the first successful parse in Success; setLayout reads it without a null check,
     * so it must only run after that parse.
     */
    OrderFormDetailsInfo info;
    OrderFoormDetailsLVAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderformdetails);
        // The @ViewInject fields stay null until this injection runs, so it has to come before the
        // navigation-bar setup and initialize(), which all use injected views.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(getResources().getColor(android.R.color.white));//设置背景和颜色
        OtherStatic.changStatusIconCollor(this, true);//修改状态栏颜色
        initialize();
    }
    /**
     * setData must run before setLoadData, because the request reads order_id.
     */
    public void initialize(){
        setTitle();
        setData();
        setLoadData();
    }
    public void setTitle(){
        title.setText(getString(R.string.Distribution_DistributionOrderFormDetails));
    }
    public void setData(){
        // The launching Intent must carry a String extra "id". If the Intent has no extras at all,
        // getExtras() returns null and this line throws.
        order_id = this.getIntent().getExtras().getString("id");
    }
    /**
     * Called only from Success, after info has been rebuilt. Each call overwrites every field view
     * with the latest response.
     */
    public void setLayout(){
        order_sn.setText(info.getOrder_sn());
        order_status_msg.setText(info.getOrder_status_msg());
        created_at.setText(info.getCreated_at());
        paid_at.setText(info.getPaid_at());
        shipping_at.setText(info.getShipping_at());
        supplier_name.setText(info.getSupplier_name());
        total_price.setText(info.getTotal_price());
        shipping_fee.setText(info.getShipping_fee());
        amount.setText(info.getAmount());
        pay_amount.setText(info.getPay_amount());
        prepaid_amount.setText(info.getPrepaid_amount());
        // Only the commission value gets the "元" suffix; the other amounts are shown exactly as
        // the server returned them.
        user_fee.setText(info.getUser_fee()+"元");
        buyer_name.setText(info.getBuyer_name());
        consignee.setText(info.getConsignee());
        mobile.setText(info.getMobile());
        address.setText(info.getAddress());
        logistic_company.setText(info.getLogistic_company());
        invoice_no.setText(info.getInvoice_no());
        // The seller note row is shown only when both the time and the text are non-empty. For
        // example, a note with an empty update time stays hidden.
        if ((!TextUtils.isEmpty(info.getSeller_note_updatetime()))&&(!TextUtils.isEmpty(info.getSeller_note()))){
            linearLayout_sellerNote.setVisibility(View.VISIBLE);
            seller_note_updatetime.setText(info.getSeller_note_updatetime());
            seller_note.setText(info.getSeller_note());
        }else{
            linearLayout_sellerNote.setVisibility(View.GONE);
        }
        // The commission-credited row is collapsed with GONE when the server sends an empty time,
        // so it takes no space.
        if (!TextUtils.isEmpty(info.getBrokerage_time())){
            linearLayout_brokerageTime.setVisibility(View.VISIBLE);
            brokerage_time.setText(info.getBrokerage_time());
        }else{
            linearLayout_brokerageTime.setVisibility(View.GONE);
        }

        // A fresh adapter is built on every load, so a reload replaces the goods list instead of
        // appending to it.
        adapter = new OrderFoormDetailsLVAdapter(info.getOrder_goods(),this);
        listView.setAdapter(adapter);
    }
    /**
     * State codes: 0 means the load failed, 1 means it is in progress, 2 means it succeeded. Any
     * other value falls to the default branch.
     */
    public void setReloadState(int i){
        switch (i){
            case 0://加载失败
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1://开始加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2://加载成功
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            // The default branch only shows the reload panel and leaves the loading panel as it
            // was. For example, setReloadState(5) during a load leaves both panels visible.
            default://加载失败
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }
    //加盟成功弹出框
    public void popLeagueSucceedWindow() {
        // A new popup is built only when none is showing. popWindow shares the same popupWindow
        // field and the same check, so at most one of the two popups is on screen through these
        // methods.
        if(popupWindow==null||!popupWindow.isShowing()){
            View view = LayoutInflater.from(this).inflate(R.layout.pop_distribution_leaguesucceed, null);//获取布局文件
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup is sized to the full display from the current metrics and anchored at the
            // top, so it covers the whole screen.
            this.popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            popupWindow.setFocusable(true);//获取焦点
            popupWindow.setOutsideTouchable(true);//设置点击外部可以隐藏
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));//设置弹出框背景
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);//显示弹出框
            // The close icon's click goes to this activity's onClick.
            ImageView imageView_x = (ImageView) view.findViewById(R.id.imageView_x);
            // 结束   退出
            imageView_x.setOnClickListener(this);
        }
    }
    //提现弹出框
    public void popWindow(String money,String penalSum) {
        if(popupWindow==null||!popupWindow.isShowing()){
            View view = LayoutInflater.from(this).inflate(R.layout.pop_distribution_leaguedetails, null);//获取布局文件
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            this.popupWindow = new PopupWindow(view, dm.widthPixels, dm.heightPixels);
            popupWindow.setFocusable(true);//获取焦点
            popupWindow.setOutsideTouchable(true);//设置点击外部可以隐藏

            popupWindow.setBackgroundDrawable(new ColorDrawable(0x68000000));//设置弹出框背景
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);//显示弹出框

            TextView money_textView = (TextView) view.findViewById(R.id.money);//可提现金额
            TextView penal_sum_textView = (TextView) view.findViewById(R.id.penal_sum);//罚款合计
            money_textView.setText(money);
            penal_sum_textView.setText(penalSum);
            ImageView imageView_x = (ImageView) view.findViewById(R.id.imageView_x);//关闭
            imageView_x.setOnClickListener(this);

            Button submit = (Button) view.findViewById(R.id.submit);//申请
            submit.setOnClickListener(this);
        }
    }

    /**
     * Switches to the loading panel first, then sends the request under port 0 with no extras.
     * Success and Failure later clear that panel for port 0.
     */
    public void setLoadData(){
        setReloadState(1);
        //请求url
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MyOrderInfo);
        AbRequestParams params = new AbRequestParams();
        // 上传的参数
        params.put("order_id", order_id);
        params.put("token", Account.getToken());
        // The port number (0) is how Success and Failure tell this response apart from the sign-in
        // request.
        getKeep(null,url, params,0,null, this);
    }
    /**
     * Opens a progress dialog and passes it inside the extras array to getKeep under port 1,
     * alongside the order id and token.
     */
    public void setSignIn(){
        //显示进度条
        Object[] Extras = new Object[]{new MyDialog().popupProgressDialog(this)};
        //这里修改请求的url地址和上传的参数
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_MySignIn);
        AbRequestParams params = new AbRequestParams();
        // 上传的参数
        params.put("id", order_id);
        params.put("token", Account.getToken());
        getKeep(null,url, params,1,Extras, this);
    }
    @Override
    public void Failure(Message msg,int port, Throwable error,Object[] Window) {
        // Only the detail request (port 0) has a case here. On failure it toasts the error message
        // and swaps the loading panel for the reload panel.
        switch (port){
            case 0:
                Hint.showToast(OrderFormDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
        }
    }

    @Override
    public void Success(Message msg,int port, String content,Object[] Window){
        switch (port){
            case 0:
                // The flag starts as true, meaning the load failed. It becomes false only after
                // the data has been parsed and shown. A non-"1000" code, empty data, or any
                // JSONException all end on the reload panel.
                Boolean success = true;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String message= jsonObject.getString("message");
                    // Code "1000" means success, and "5001" opens the forbidden dialog with an
                    // update button. Any other code shows the server's message in a plain dialog.
                    if("1000".equals(code)){
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)){
                            JSONObject jsonObject2 = new JSONObject(data);
                            // The goods array is parsed first because the info constructor takes
                            // the finished list.
                            List<OrderFormDetailsGoodsInfo> orderFormDetailsGoodsInfos = analysisContent(jsonObject2.getJSONArray("order_goods"));
                            // getString throws JSONException when a key is missing, so one absent
                            // field skips setLayout. The previous info is kept and the reload
                            // panel is shown.
                            info = new OrderFormDetailsInfo(jsonObject2.getString("order_sn"),jsonObject2.getString("order_status"),jsonObject2.getString("created_at"),jsonObject2.getString("paid_at"),jsonObject2.getString("shipping_at")
                                    ,jsonObject2.getString("supplier_name"),orderFormDetailsGoodsInfos,jsonObject2.getString("total_price"),jsonObject2.getString("shipping_fee"),jsonObject2.getString("amount"),jsonObject2.getString("pay_amount"),jsonObject2.getString("prepaid_amount")
                                    ,jsonObject2.getString("user_fee"),jsonObject2.getString("buyer_name"),jsonObject2.getString("consignee"),jsonObject2.getString("mobile"),jsonObject2.getString("address"),jsonObject2.getString("logistic_company")
                                    ,jsonObject2.getString("invoice_no"),jsonObject2.getString("order_status_msg"),jsonObject2.getString("seller_note"),jsonObject2.getString("seller_note_updatetime"),jsonObject2.getString("brokerage_time"));
                            setLayout();
                            success = false;
                        }
                    }else if("5001".equals(code)){
                        MyDialog.popupForbidden(OrderFormDetailsActivity.this,this,"提示",message,"立即更新");
                    }else{
                        MyDialog.popupDialog(OrderFormDetailsActivity.this,this,"提示",message,"","确定",true,false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (success){
                    setReloadState(0);
                }else{
                    setReloadState(2);
                }
                break;
        }
    }

    /**
     * Builds a goods entry from each array element in order. A JSONException stops the loop but
     * still returns what was parsed so far. For example, if the third element lacks "img", the
     * list holds two items.
     */
    public List<OrderFormDetailsGoodsInfo> analysisContent(JSONArray jsonArray)
    {
        List<OrderFormDetailsGoodsInfo> orderFormDetailsGoodsInfos = new ArrayList<>();
        try {
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                OrderFormDetailsGoodsInfo info = new OrderFormDetailsGoodsInfo(jsonObject.getString("id"),jsonObject.getString("name"),jsonObject.getString("shop_price"),jsonObject.getString("qty"),jsonObject.getString("user_fee"),jsonObject.getString("img"));
                orderFormDetailsGoodsInfos.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderFormDetailsGoodsInfos;
    }
    @Override
    @OnClick({R.id.back,R.id.imageview_wifi,R.id.textview_failure,R.id.textview_reload,2131297972})//给多个id注册点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.imageview_wifi://加载失败
            case R.id.textview_failure://加载失败
            case R.id.textview_reload://重新加载
                setLoadData();
                break;
        }
    }

    /**
     * Adds nothing to the default handling; no request codes are checked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回
        super.onActivityResult(requestCode, resultCode, data);
    }
}
