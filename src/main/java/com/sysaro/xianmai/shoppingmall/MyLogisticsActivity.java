/*
 * Shows a return or exchange request for one order and lets the user enter the shipping company
 * and tracking number for sending the goods back. On start the order id is read from the intent
 * extras and a request is made to the write-refund-info endpoint. The Success handler parses the
 * reply into a MyLogisticsInfo, and setLayout fills the texts, the goods list, the proof-image
 * grid and the company picker from it. The company is chosen in a bottom NumberPicker panel:
 * moving the wheel sets a pending choice, and only the end button copies it into the confirmed
 * choice that submit sends. Submitting posts to the same endpoint with type 1, and way numbers 0
 * and 1 keep the load and submit replies apart in Success and Failure.
 */
package com.sysaro.xianmai.shoppingmall;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.ChangingOrRefundingLVAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.MyLogisticsImgGVAdapter;
import com.sysaro.xianmai.bean.shoppingmall.CORGoodsListInfo;
import com.sysaro.xianmai.bean.shoppingmall.ExpressInfo;
import com.sysaro.xianmai.bean.shoppingmall.MyLogisticsApplyInfo;
import com.sysaro.xianmai.bean.shoppingmall.MyLogisticsImgInfo;
import com.sysaro.xianmai.bean.shoppingmall.MyLogisticsInfo;
import com.sysaro.xianmai.bean.shoppingmall.OrderServiceDataInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item click and picker listener. The view fields are filled by
 * ViewUtils.inject in onCreate, so none of them may be touched before that call.
 */
public class MyLogisticsActivity extends BaseOfActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,NumberPicker.OnValueChangeListener{
    @ViewInject(R.id.title)
    private TextView title ;
    @ViewInject(R.id.contentTitle)
    private TextView contentTitle ;
    @ViewInject(R.id.wlxx)
    private TextView wlxx ;
    @ViewInject(R.id.thly)
    private TextView thly ;
    @ViewInject(R.id.kddh)
    private EditText kddh ;
    @ViewInject(R.id.gridView)
    private GridView gridView ;
    @ViewInject(R.id.num)
    private TextView num ;
    @ViewInject(R.id.name)
    private TextView name ;
    @ViewInject(R.id.state)
    private TextView state ;
    @ViewInject(R.id.sqsj)
    private TextView sqsj ;
    @ViewInject(R.id.tgsj)
    private TextView tgsj ;
    @ViewInject(R.id.wlgs)
    private TextView wlgs ;
    @ViewInject(R.id.listView)
    private ListView listView ;
    @ViewInject(R.id.reload)
    private LinearLayout reload ;
    @ViewInject(R.id.loading)
    private LinearLayout loading ;
    @ViewInject(R.id.checkbox_0)
    private CheckBox checkbox_0 ;
    @ViewInject(R.id.view)
    public View view ;
    @ViewInject(R.id.popupWindow)
    public LinearLayout popupWindow ;
    @ViewInject(R.id.linearLayout_root_pop)
    private LinearLayout linearLayout_root_pop ;
    @ViewInject(R.id.merchant)
    private NumberPicker merchant ;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title ;

    /**
     * Order id taken from the "id" intent extra and sent as order_id by both the load request and
     * the submit request.
     */
    String id ;
    /**
     * Parsed reply of the load request. It stays null until a reply with code 1000 and non-empty
     * data arrives, and setLayout, submit and the picker handlers all read it.
     */
    MyLogisticsInfo info ;
    ChangingOrRefundingLVAdapter adapter ;
    MyLogisticsImgGVAdapter ada ;
    /**
     * Company the user confirmed with the end button. Submit refuses to send while it is null, and
     * showQRCode scrolls the wheel back to it.
     */
    ExpressInfo expressInfo;
    /**
     * Company under the wheel that has not been confirmed yet. It is set by onValueChange and by
     * the end button, and is copied into expressInfo only on end.
     */
    ExpressInfo expressInfo_OLD;
    int index=0 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylogistics);
        // Must run before initialize, since everything there uses the injected views.
        ViewUtils.inject(this);
        initialize();
    }
    private void initialize(){
        OtherStatic.setNavigationBarLucency(MyLogisticsActivity.this,linearLayout_root_title);
        OtherStatic.setTitleBackground(MyLogisticsActivity.this,linearLayout_root_title);
        // setData must come first because setLoadData sends the id it reads.
        setData();
        setLoadData();

        // The picker's first child is made unfocusable so that the wheel text does not take input
        // focus.
        merchant.getChildAt(0).setFocusable(false);
        merchant.setOnValueChangedListener(this);
        // The picker is styled here while it is still empty; its values are set later by setLayout
        // once the data arrives.
        setNumberPickerDividerColor(merchant);
        setNumberPickerTextColor(merchant);
    }
    /**
     * Recolors the wheel text by reaching, through reflection, into the NumberPicker's private
     * mSelectorWheelPaint field, then colors each EditText child so the centre value matches the
     * rest of the wheel. Returns true if at least one EditText child was colored. When the field
     * can't be found or read, the exception is printed and false is returned, leaving the default
     * colors.
     */
    public  boolean setNumberPickerTextColor(NumberPicker numberPicker) {
        boolean result = false;
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(getResources().getColor(R.color.module_787878));;
                    ((EditText)child).setTextColor(getResources().getColor(R.color.module_787878));
                    // invalidate makes the wheel redraw with the new paint color straight away.
                    numberPicker.invalidate();
                    result = true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        NumberPicker picker = numberPicker;
        // Searches the fields declared on NumberPicker itself for the private mSelectionDivider
        // drawable and replaces it with a solid color. If no field has that name, the loop ends
        // and the divider is left unchanged.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.line_pop)));
                } catch (IllegalArgumentException | Resources.NotFoundException
                        | IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only one field can carry the name, so the search stops at the first match.
                break;
            }

        }
    }
    /**
     * Reads the order id from the extras of the starting intent, so the activity must be started
     * with an "id" extra in a Bundle.
     */
    public void setData(){
        Bundle bundle = getIntent().getExtras() ;
        id = bundle.getString("id") ;
    }
    /**
     * Fills the screen from info, so it may only run after Success has built info. The type field
     * of the apply info picks the wording: "2" gives exchange wording and any other value gives
     * return wording, used for the checkbox, title, reason heading and logistics heading.
     */
    public void setLayout(){
        OrderServiceDataInfo orinf = info.getOrderServiceData() ;
        MyLogisticsApplyInfo malinf = info.getMyLogisticsApply() ;
        List<ExpressInfo> list = info.getExpress() ;

        String s = "2".equals(malinf.getType())?"换货":"退货" ;
        checkbox_0.setText("我要"+s);
        title.setText("填写"+s+"物流信息");
        contentTitle.setText(s+"理由");
        wlxx.setText(("2".equals(malinf.getType())?"换货":"退货")+"物流信息填写");
        thly.setText(malinf.getReason());

        // Shows the proof image count out of three; two images give "(2/3)".
        num.setText("上传凭证("+malinf.getImgs().size()+"/3)");
        name.setText(orinf.getSupplier_name());
        state.setText(orinf.getStatus_name());
        sqsj.setText(malinf.getCreated_at());
        tgsj.setText(malinf.getUpdated_at());
        /**退货商品列表**/
        List<CORGoodsListInfo> mlist = orinf.getGoodsLists() ;
        adapter = new ChangingOrRefundingLVAdapter(mlist,this,orinf.getSid()) ;
        listView.setAdapter(adapter);
        // Sets the list height to the sum of its rows so that every returned item is shown at full
        // height.
        setContetOneHeight(listView);
        /**凭证图片展示**/
        ada = new MyLogisticsImgGVAdapter(malinf.getImgs(),this) ;
        gridView.setAdapter(ada);
        gridView.setOnItemClickListener(this);
        /**填写物流信息**/
        int len = list.size();
        String[]displayedValues = new String[len];
        for (int i=0;i<list.size();i++){
            displayedValues[i] = list.get(i).getName() ;
        }
        // With no companies the picker is left unset, and the end button then confirms nothing
        // new.
        if(len>0){
            merchant.setDisplayedValues(displayedValues);
            merchant.setMinValue(0);
            merchant.setMaxValue(len-1);
            // Wrap is turned off so the wheel stops at the first and last company instead of
            // looping.
            merchant.setWrapSelectorWheel(false);
        }
    }
    /**
     * Opens the company picker panel. If a company was already confirmed, the wheel is first moved
     * to the first entry with the same name, so reopening shows the current choice. Otherwise the
     * wheel keeps its last position.
     */
    public void showQRCode(){
        List<ExpressInfo> list = this.info.getExpress();
        for(int i = 0; i<list.size(); i++){
            if(expressInfo!=null){
                ExpressInfo expressInfo = list.get(i) ;
                if(this.expressInfo.getName().equals(expressInfo.getName())){
                    merchant.setValue(i);
                    break;
                }
            }
        }
        // Dims the area behind the panel, slides in the panel and the tap-to-close overlay, and
        // animates the backdrop from COLORA to COLORB; hideQRCode runs the same steps in reverse.
        linearLayout_root_pop.setBackgroundColor(Color.argb(85, 0, 0, 0));
        popupWindow.setVisibility(View.VISIBLE);
        popupWindow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_show));
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_show_null));
        OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop, OtherStatic.COLORA, OtherStatic.COLORB);
    }
    public void hideQRCode(){
        // A picker that is already hidden is not animated out again.
        if(View.GONE!=popupWindow.getVisibility()){
            linearLayout_root_pop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            popupWindow.setVisibility(View.GONE);
            popupWindow.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_hiden));
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popwindow_hiden_null));
            OtherStatic.setBackgroundColorAnimator(linearLayout_root_pop,OtherStatic.COLORB, OtherStatic.COLORA);
        }
    }
    /**
     * Gives the list a fixed height equal to the sum of its rows' measured heights, so the list
     * needs no scrolling of its own. Each row is built afresh through the adapter and measured
     * with an unspecified size; two rows of 120 and 150 pixels give a height of 270. An empty
     * adapter gives a height of zero.
     */
    public void setContetOneHeight(ListView listView){
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0 ;
        int len = adapter.getCount() ;
        for(int i=0;i<len;i++){
            View view = adapter.getView(i,null,listView);
            view.measure(0,0);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight ;
        listView.setLayoutParams(layoutParams);
    }
    /**
     * Switches the status panels: 0 shows the retry panel, 1 shows the loading panel and 2 hides
     * both. Any other value shows the retry panel without hiding the loading one.
     */
    public void setReloadState(int index){
        switch (index){
            case 0://重新连接
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1://正在加载
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2://加载成功
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Fetches the order's return details. Type "0" with an apply id of "0" marks this as the read
     * request, as opposed to the type "1" submit, and way 0 is the branch Success and Failure use
     * for its reply. The loading panel stays visible until a reply arrives.
     */
    public void setLoadData(){
        setReloadState(1);
        String url = ((MyApplication)getApplicationContext()).getURL()+getString(R.string.Port_WriteRefundInfo) ;
        AbRequestParams params = new AbRequestParams() ;
        params.put("order_id",id);
        params.put("token", Account.getToken());
        params.put("type","0");
        params.put("order_apply_id","0");
        getKeep(null, url,params,0,null,this);
    }
    /**
     * Sends the confirmed company and the typed tracking number. A dialog is shown instead of a
     * request when no company was confirmed or when the number is empty, checked in that order.
     */
    public void submit(){
        String kddh = this.kddh.getText().toString();
        MyLogisticsApplyInfo malinf = info.getMyLogisticsApply() ;
        try {
            if(expressInfo==null){
                MyDialog.popupDialog(this,this,"提示","请选择物流公司","","确定",true,false);
                return ;
            }
            if(TextUtils.isEmpty(kddh)){
                MyDialog.popupDialog(this,this,"提示","请填写快递单号","","确定",true,false);
                return ;
            }
            // The progress dialog is passed along in the extra object array so the way-1 branches
            // of Success and Failure can dismiss it.
            Object[]loadData ={new MyDialog().popupProgressDialog(this)};
            /**向服务器发请求**/
            String url = ((MyApplication)getApplicationContext()).getURL()+getString(R.string.Port_WriteRefundInfo) ;
            AbRequestParams params = new AbRequestParams() ;
            params.put("order_id",id);
            params.put("token", Account.getToken());
            params.put("type","1");
            // Uses the apply id from the loaded reply, so info must already be set when submit
            // runs.
            params.put("order_apply_id",malinf.getOrder_apply_id());
            params.put("express_id",expressInfo.getId());
            params.put("express_no",kddh);

            getKeep(null,url,params,1,loadData,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void Failure(Message msg, int way, Throwable t, Object[] object) {
        switch (way){
            case 0:
                Hint.showToast(MyLogisticsActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
            case 1:
                PopupWindow popupWindow = null ;
                if(object!=null&&object.length>0){
                    popupWindow = (PopupWindow) object[0] ;
                }
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                    Hint.showToast(MyLogisticsActivity.this, t.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }

    }
    @Override
    public void Success(Message msg, int way, String content, Object[] object) {
        switch (way){
            case 0:
                // Stays true unless the data is fully parsed and the layout filled. An error code,
                // empty data or any missing JSON key therefore ends in the retry panel rather than
                // the content.
                boolean b = true ;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code") ;
                    String message = jsonObject.getString("message");
                    if("1000".equals(code)){
                        String data = jsonObject.getString("data") ;
                        if(!TextUtils.isEmpty(data)){
                            JSONObject jsonObject1 = new JSONObject(data) ;
                            /**退货商品信息**/
                            String order_service_data = jsonObject1.getString("order_service_data") ;
                            JSONObject jsonObject2 = new JSONObject(order_service_data) ;
                            List<CORGoodsListInfo> goodsList = analysisGoodsList(jsonObject2.getJSONArray("goods_list"));
                            OrderServiceDataInfo orderServiceDataInfo = new OrderServiceDataInfo(
                                    goodsList,jsonObject2.getString("sid"),jsonObject2.getString("supplier_name"),
                                    jsonObject2.getString("goods_num"),jsonObject2.getString("status"),
                                    jsonObject2.getString("status_name"),jsonObject2.getString("shipping_fee"));
                            /**退货申请信息**/
                            String apply_info  = jsonObject1.getString("apply_info") ;
                            JSONObject jsonObject3 = new JSONObject(apply_info) ;
                            List<MyLogisticsImgInfo> imgs = analysisImgsList(jsonObject3.getJSONArray("imgs"));
                            MyLogisticsApplyInfo myLogisticsApplyInfo = new MyLogisticsApplyInfo(
                                    jsonObject3.getString("order_apply_id"),jsonObject3.getString("type"),
                                    jsonObject3.getString("type_name"),jsonObject3.getString("reason"),
                                    jsonObject3.getString("created_at"),jsonObject3.getString("updated_at"),imgs);
                            /**物流信息**/
                            List<ExpressInfo> expressLists = analysisExpressList(jsonObject1.getJSONArray("express"));
                            // info is replaced only once every part has been parsed, so setLayout
                            // never sees a half-built object.
                            info = new MyLogisticsInfo(orderServiceDataInfo,myLogisticsApplyInfo,expressLists,jsonObject1.getString("express_no"));
                            setLayout();
                            b = false ;
                        }
                    }else if ("5001".equals(code)){//强制更新
                        MyDialog.popupForbidden(MyLogisticsActivity.this, MyLogisticsActivity.this, "提示", message, "立即更新");
                    }else{
                        MyDialog.popupDialog(MyLogisticsActivity.this,MyLogisticsActivity.this,"提示",message,"","确定",true,false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(b){
                    setReloadState(0);
                }else{
                    setReloadState(2);
                }
                break;
            case 1:
                PopupWindow popupWindow = null ;
                if(object!=null&&object.length>0){
                    popupWindow = (PopupWindow) object[0] ;
                }
                // The reply is read only while the progress dialog is still showing.
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code") ;
                        String message = jsonObject.getString("message");
                        if("1000".equals(code)){
                            // Result code 1 tells the starting activity that the logistics
                            // information was accepted.
                            setResult(1);
                            MyDialog.popupDialog(MyLogisticsActivity.this,MyLogisticsActivity.this,"提示",message,"","确定",true,true);
                        }else if ("5001".equals(code)){//强制更新
                            MyDialog.popupForbidden(MyLogisticsActivity.this, MyLogisticsActivity.this, "提示", message, "立即更新");
                        }else{
                            MyDialog.popupDialog(MyLogisticsActivity.this,MyLogisticsActivity.this,"提示",message,"","确定",true,false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**商品信息**/
    public List<CORGoodsListInfo> analysisGoodsList(JSONArray jsonArray){
        List<CORGoodsListInfo> lists = new ArrayList<>() ;
        try {
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                lists.add(new CORGoodsListInfo(
                        jsonObject.getString("goods_id"),jsonObject.getString("name"),
                        jsonObject.getString("price"),jsonObject.getString("total_price"),
                        jsonObject.getString("num"),jsonObject.getString("img_url"),
                        jsonObject.getString("spec_name"),null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }
    /**凭证图片信息**/
    public List<MyLogisticsImgInfo> analysisImgsList(JSONArray jsonArray){
        List<MyLogisticsImgInfo> lists = new ArrayList<>() ;
        try {
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                lists.add(
                        new MyLogisticsImgInfo(jsonObject.getString("id"),jsonObject.getString("img_url"),null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }
    /**物流信息**/
    public List<ExpressInfo> analysisExpressList(JSONArray jsonArray){
        List<ExpressInfo> lists = new ArrayList<>() ;
        try {
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                lists.add(new ExpressInfo(jsonObject.getString("id"),jsonObject.getString("name"),
                        jsonObject.getString("is_select")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    @OnClick(value={R.id.back,R.id.submit,R.id.textview_reload,R.id.textview_failure,R.id.imageview_wifi,R.id.wlgs,R.id.view,R.id.end,R.id.clear})
    public void onClick(View v){
        OtherStatic.setHiddenKeyboard(MyLogisticsActivity.this);
        switch (v.getId()){
            // Falls through on purpose. After committing the pending company, "end" closes the
            // picker the same way "clear" and the dimmed view do. The company shown on the wheel
            // is taken as the pending choice, even if the wheel was never scrolled.
            case R.id.end:
                if(info!=null&&info.getExpress()!=null&&info.getExpress().size()>0){
                    expressInfo_OLD = info.getExpress().get(merchant.getValue()) ;
                }
                // Only a company with a non-empty name is confirmed and shown in the company
                // field.
                if(expressInfo_OLD!=null&&!TextUtils.isEmpty(expressInfo_OLD.getName())){
                    wlgs.setText(expressInfo_OLD.getName());
                    expressInfo = expressInfo_OLD;
                }
            // Clear and the dimmed overlay close the panel without changing the confirmed company.
            case R.id.clear:
            case R.id.view:
                hideQRCode();
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.textview_reload:
            case R.id.textview_failure:
            case R.id.imageview_wifi:
                // All three retry views repeat the load request.
                setLoadData();
                break;
            case R.id.wlgs:
                showQRCode();
                break;
        }
    }
    @OnItemClick(value={})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OtherStatic.setHiddenKeyboard(MyLogisticsActivity.this);
        switch (parent.getId()){

        }
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()){
            case R.id.merchant:
                // newVal is an index into the company list, matching the order set in setLayout.
                expressInfo_OLD = info.getExpress().get(newVal) ;
                break;
        }
    }
}
