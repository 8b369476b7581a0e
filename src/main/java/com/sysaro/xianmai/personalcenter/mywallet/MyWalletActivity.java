/*
 * Shows the user's wallet: a header of today's, this year's and this month's earnings, and a fixed
 * list of links to wallet sub-screens. Whenever ReloadLayer invokes its listener, setLoadData
 * posts the login token to the wallet endpoint with tag 0. Success parses the reply and stores the
 * verification flags, the recharge-time identity notice and a new MyWalletInfo, then refreshes the
 * header. The recharge and withdraw buttons pass those stored values to child screens with request
 * codes 10 and 11. onActivityResult reloads the data on return and calls setResult(1) so the
 * caller can tell the wallet may have changed.
 */
package com.sysaro.xianmai.personalcenter.mywallet;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.mywallet.MyWalletLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.personage.CheckRealInfo;
import com.sysaro.xianmai.bean.personalcenter.MyWalletInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.myview.MyScrollView;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.TotalMoneyActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeRecordActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawalRecordActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies come back through BaseOfActivity's Success and Failure callbacks; the onTag
 * value given to getKeep picks the switch branch.
 */
public class MyWalletActivity extends BaseOfActivity  implements View.OnClickListener {

    @ViewInject(R.id.module)
    private LinearLayout module;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.today_money)
    private TextView today_money;
    @ViewInject(R.id.years_money)
    private TextView years_money;
    @ViewInject(R.id.month_money)
    private TextView month_money;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.scrollview)
    private MyScrollView scrollview;
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Verification flags copied from the response, where "N" means not completed; they stay null
     * until the first successful load and are then passed to the recharge and withdraw screens.
     */
    String RealName,Personal,BankCard;
    /**
     * Hold "0" when a prompt is needed and "1" otherwise; Success derives them, and the results
     * for request codes 12 and 13 set them to "1".
     */
    String newerRecharge,newerWithdraw;//新用户
    CheckRealInfo checkReal;

    /**
     * Web address opened by MainActivity.gotoWeb; it is set only when the response contains the
     * key, so it can remain null.
     */
    String franchisees_log;

    /**
     * All-empty placeholder so setLayout can run before any data arrives; each successful load
     * replaces it.
     */
    MyWalletInfo info=new  MyWalletInfo("","","","","","","");

    List<TriphaseInfo> triphases=new ArrayList<>();

    TriphaseInfo star;
    /**
     * Created in initialize; shown when loading fails or yields no data, and hidden after a full
     * parse.
     */
    ReloadLayer reloadLayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // Injection must run before any annotated field is touched, otherwise those views are
        // still null.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize(){
        setTitle();
        setLayout();
        setListViewData();
        // Wraps the module container; its listener callback is what triggers the wallet request.
        reloadLayer = new ReloadLayer(this, module, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                setLoadData();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setTitle(){
        title.setText(getString(R.string.myWallet));
    }

    /**
     * Copies three amounts from info into the header; before the first load these are empty
     * strings.
     */
    public  void setLayout() {
       today_money.setText(info.getToday_money());
        years_money.setText(info.getYears_money());
        month_money.setText(info.getMonth_money());
    }
    /**
     * Builds six fixed rows; onItemClick matches on these exact label texts, so a label changed
     * here must also be changed there.
     */
    public void setListViewData(){
        triphases.clear();
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(),R.drawable.colourful_lll),"我的资产", "",true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(),R.drawable.colourful_financialdetails), "资金明细","",true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(),R.drawable.colourful_totalmoney), "累计赚钱","", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(),R.drawable.colourful_rechargerecord), "充值记录","",true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(),R.drawable.colourful_withdrawalrecord), "提现记录","", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(),R.drawable.colourful_taskmoney), "任务单预计收入明细","", true));


        // A new adapter is built on each call, wrapping the shared triphases list.
        MyWalletLVAdapter adapter=new MyWalletLVAdapter(triphases,this);
        listView.setAdapter(adapter);

        //去掉listview的焦点,让scrollview滚动条在默认置顶位置
        scrollview.setFocusable(true);
        scrollview.setFocusableInTouchMode(true);
        //开始加载 焦点是scroolview
        scrollview.requestFocus();
    }

    /**
     * The request carries only the token; tag 0 routes the reply to case 0 in Success and Failure.
     */
    public void setLoadData() {
        String url =((MyApplication) getApplicationContext()).getURL()+getString(R.string.Port_MyWallet);
        AbRequestParams params = new AbRequestParams();
        params.put("token",Account.getToken());
        getKeep(null,url,params,0,null,this);
    }

    @Override
    public void Failure(Message msg, int onTag,Throwable error, Object[] resultBody) {
        switch (onTag) {
            case 0:
                // Shows the error text as a toast, then offers the reload layer so the user can
                // retry.
                Hint.showToast(this,error.getMessage(),Toast.LENGTH_SHORT);
                reloadLayer.show();
                break;
        }
    }

    @Override
    public void Success(Message msg, int onTag, String ResponseBody, Object[] resultBody){
        switch (onTag) {
            case 0:
                JSONObject json;
                // Starts true and becomes false only after the whole data object is parsed; any
                // other code, empty data or a JSONException leaves the reload layer showing.
                Boolean isShowPage = true;
                try {
                    json = new JSONObject(ResponseBody);
                    String code = json.getString("code");
                    String message = json.getString("message");
                    // "1000" is success; "5001" opens the forbidden popup with an update button;
                    // any other code shows the server message in a plain dialog.
                    if ("1000".equals(code)) {
                        String data = json.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            JSONObject dataJson = new JSONObject(data);
                            RealName=dataJson.getString("RealName");                //实名认证
                            Personal=dataJson.getString("Personal");                //个人信息认证
                            BankCard=dataJson.getString("BankCard");                //银行卡认证
                            if(dataJson.has("franchisees_log")){
                                franchisees_log = dataJson.getString("franchisees_log");
                            }

                            // getString throws when the key is absent, which sends control to the
                            // catch and keeps the reload layer visible; an empty value leaves
                            // checkReal unchanged.
                            String checkRealData=dataJson.getString("checkRealData");     //显示充值时候实名信息
                            if(!TextUtils.isEmpty(checkRealData)){
                                JSONObject json2=new JSONObject(checkRealData);

                                checkReal=new CheckRealInfo(json2.getString("showRealNotice"),json2.getString("noticeMsg"),json2.getString("gotoReal"));
                            }

                            // Example: RealName "Y" and BankCard "N" give newerRecharge "0". The
                            // withdraw flag checks RealName and Personal instead of BankCard.
                            if ("N".equals(RealName)||"N".equals(BankCard)) {         //充值是否提示
                                newerRecharge = "0";
                            } else {
                                newerRecharge = "1";
                            }
                            if ("N".equals(RealName)||"N".equals(Personal)) {         //提现是否提示
                                newerWithdraw = "0";
                            } else {
                                newerWithdraw = "1";
                            }

                            // Seven values are read in this order into the seven-argument
                            // constructor; if any key is missing a JSONException is thrown and the
                            // previous info is kept.
                            info=new MyWalletInfo(
                                    dataJson.getString("today_money"),
                                    dataJson.getString("total_money"),
                                    dataJson.getString("available_money"),
                                    dataJson.getString("lock_money"),
                                    dataJson.getString("month_money"),
                                    dataJson.getString("years_money"),
                                    dataJson.getString("task_money"));
                            setLayout();
                            isShowPage = false;
                        }
                    } else if("5001".equals(code)){
                        MyDialog.popupForbidden(this,this,"提示",message,"立即更新");
                    }
                    else{
                        MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(isShowPage){
                    reloadLayer.show();
                }else{
                    reloadLayer.hide();
                    // Makes the title bar transparent once content is visible; onActivityResult
                    // restores it through setTitleBackground before reloading.
                    linearlayout_root_title.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
                break;

        }
    }

    @Override
    @OnClick({R.id.back,R.id.submit,R.id.textview_failure,R.id.imageview_wifi,R.id.textview_reload,R.id.submit1})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:                 //返回
                this.finish();
                break;
            // All three widgets on the failure view re-request the wallet data.
            case R.id.textview_failure:
            case R.id.imageview_wifi:
            case R.id.textview_reload:
                setLoadData();          //刷新数据
                break;
            case R.id.submit:               //充值
                Intent intent = new Intent();
                Bundle bundle=new Bundle();
                intent.setClass(this,RechargeActivity.class);
                bundle.putString("realName",RealName);
                bundle.putString("value","");
                // checkReal may still be null if checkRealData was empty on every load so far.
                bundle.putSerializable("CheckRealInfo",checkReal);
                intent.putExtras(bundle);
                // Request code 10: on return, onActivityResult restores the title background and
                // reloads the balances.
                startActivityForResult(intent, 10);
                break;
            case R.id.submit1:              //提现
                Intent intent1 = new Intent();
                Bundle bundle1=new Bundle();
                intent1.setClass(this,WithdrawActivity.class);
                bundle1.putString("BankCard",BankCard);
                bundle1.putString("Personal",Personal);
                bundle1.putSerializable("CheckRealInfo",checkReal);
                intent1.putExtras(bundle1);
                // Request code 11: on return the data is reloaded and result 1 is set for this
                // screen's caller.
                startActivityForResult(intent1, 11);
                break;
        }
    }
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position,  long id){
        if(parent.getId() == R.id.listView){
            // The label is read from the row's holder tag, so this depends on MyWalletLVAdapter
            // tagging each row view with its Holder.
            MyWalletLVAdapter.Holder holder = (MyWalletLVAdapter.Holder)view.getTag();
            String key = holder.key.getText().toString();
            if("我的资产".equals(key)){
                Intent intent1 = new Intent();
                Bundle b1 = new Bundle();
                intent1.setClass(this, TotalAssetsActivity.class);
                // Passes four amounts under short keys; "ljzq" receives the yearly figure, not the
                // total.
                b1.putString("zzc",info.getTotal_money());
                b1.putString("kyye",info.getAvailable_money());
                b1.putString("djje",info.getLock_money());
                b1.putString("ljzq",info.getYears_money());

                intent1.putExtras(b1);
                startActivity(intent1);
            }else if("资金明细".equals(key)){
                startActivity(new Intent(this, FinancialDetailsActivity.class));
            } else if("累计赚钱".equals(key)){
                startActivity(new Intent(this, TotalMoneyActivity.class));
            } else if("充值记录".equals(key)){
                startActivity(new Intent(this, RechargeRecordActivity.class));
            } else if("提现记录".equals(key)){
                startActivity(new Intent(this, WithdrawalRecordActivity.class));
            } else if("任务单预计收入明细".equals(key)){
                startActivity(new Intent(this, AnticipatedIncomeActivity.class));
            }else if("我的星级".equals(key)){
                MainActivity.gotoWeb(this,franchisees_log);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10 and 11 reload the wallet; codes 12 and 13 mark the new-user prompts as done and
        // report result 1.
        switch(requestCode){
            case 10:                                    //充值返回
                OtherStatic.setTitleBackground(this,linearlayout_root_title);
                setLoadData();
                break;
            case 11:                                    //提现返回
                OtherStatic.setTitleBackground(this,linearlayout_root_title);
                setLoadData();
                setResult(1);
                break;
            case 12:                                    //去充值的返回
                // Only a result of 1 clears the recharge prompt; code 13 clears the withdraw
                // prompt whatever the result.
                if(1==resultCode) {
                    newerRecharge = "1";
                    setResult(1);
                }
                break;
            case 13:                                    //去提现的返回
                newerWithdraw = "1";
                setResult(1);
                setLoadData();
                break;
        }
    }


}
