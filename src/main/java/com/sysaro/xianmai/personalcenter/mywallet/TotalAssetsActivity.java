/*
 * Shows a read-only list of four labelled amounts taken from the launching intent. onCreate
 * injects the annotated views and styles the title bar, then initialize sets the title. setData
 * reads the extras zzc, kyye, djje and ljzq, and setLayout turns them into rows for the list
 * adapter. The back button only finishes the activity.
 */
package com.sysaro.xianmai.personalcenter.mywallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.DefaultKeyValueLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class TotalAssetsActivity extends BaseOfActivity implements View.OnClickListener{
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;//顶部标题布局
    @ViewInject(R.id.title)
    private TextView title;//标题
    String zzc;
    String kyye;
    String djje;
    String ljzq;
    DefaultKeyValueLVAdapter adapter;
    PopupWindow popupWindow;
    String timeOld;
    /**
     * Row list that setLayout reuses; it is cleared before refilling, so a second call yields four
     * rows, not eight.
     */
    List<KeyValueInfo> keyValues = new ArrayList<KeyValueInfo>();
    int year = 0;
    int month = 0;
    int day = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置layout
        setContentView(R.layout.activity_totalassets);
        // Injection must come before the next lines, which use the injected title bar and would
        // otherwise see null fields.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearLayout_root_title);//沉侵状态栏成菜单栏色
        linearLayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    /**
     * 初始化所有
     **/
    public void initialize() {
        setTitle();
        setData();
    }

    public void setTitle(){
        title.setText("我的资产");
    }
    public void setData(){
        // getExtras returns null when the intent carries no extras, so the launcher must always
        // supply a bundle; a missing key just leaves that amount null.
        Bundle b = this.getIntent().getExtras();
        zzc = b.getString("zzc");
        kyye = b.getString("kyye");
        djje =b.getString("djje");
        ljzq = b.getString("ljzq");
        setLayout();
    }
    /** 设置布局 **/
    public void setLayout(){
        keyValues.clear();
        keyValues.add(new KeyValueInfo("总资产(元)",zzc,false));
        keyValues.add(new KeyValueInfo("可用余额(元)",kyye,false));
        keyValues.add(new KeyValueInfo("冻结金额(元)",djje,false));
        keyValues.add(new KeyValueInfo("累计赚钱(元)",ljzq,false));

        // A new adapter is built on each call rather than notifying the previous one of changed
        // rows.
        adapter = new DefaultKeyValueLVAdapter(keyValues,this);
        listView.setAdapter(adapter);
    }
    @OnClick({ R.id.back})
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
