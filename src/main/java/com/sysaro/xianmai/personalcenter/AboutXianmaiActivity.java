/*
 * Shows five information entries with icons in a ListView and opens an article screen for the one
 * tapped. onCreate inflates the layout, injects the annotated views, styles the title bar and
 * calls initialize, which builds the TriphaseInfo rows and hands them to a new adapter.
 * onItemClick routes a tap by comparing the row's label text with the same literals initialize
 * uses, so the two sets of strings must stay identical.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.SecurityCenterLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/*
* 关于先迈
* */
public class AboutXianmaiActivity extends BaseOfActivity {

    /**
     * This and the two fields below are null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Rows backing the adapter; initialize clears it before refilling, so calling it again still
     * leaves exactly five rows.
     */
    List<TriphaseInfo> triphases = new ArrayList<>();
    SecurityCenterLVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutxianmai);
        // Must come after setContentView, because injection looks up the annotated ids in the
        // inflated layout; both title-bar calls below need linearlayout_root_title set here.
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(AboutXianmaiActivity.this, linearlayout_root_title);
        OtherStatic.setTitleBackground(AboutXianmaiActivity.this,linearlayout_root_title);

        initialize();
    }

    public void initialize() {
        setTitle();
        triphases.clear();

        // Each row gets a newly decoded icon, its label and an empty third argument; the label is
        // the text onItemClick later matches.
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_about), "关于我们", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_guarantee), "保障体系", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_honor), "荣誉认证", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_rwdbz), "任务单保障", "", true));
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_hyzdtl), "会员做单条例", "", true));

        // A new adapter is built on each call, so the ListView shows the list just assembled.
        adapter = new SecurityCenterLVAdapter(triphases, AboutXianmaiActivity.this);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * 标题栏
     */
    public void setTitle() {
        title.setText("关于先迈");
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (parent.getId() == R.id.listView) {
            // Relies on the adapter having stored its Holder as each row view's tag; any other tag
            // type throws ClassCastException here.
            SecurityCenterLVAdapter.Holder holder = (SecurityCenterLVAdapter.Holder) view
                    .getTag();
            // Routing goes by displayed label, not position: the row labelled 保障体系 sends title
            // 保障体系 and code_name 2. A label with no matching branch does nothing.
            String name = holder.key.getText().toString();
            if ("关于我们".equals(name)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(AboutXianmaiActivity.this, ArticleDetailActivity.class);
                bundle.putString("title", name);
                bundle.putString("code_name", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("保障体系".equals(name)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(AboutXianmaiActivity.this, ArticleDetailActivity.class);
                bundle.putString("title", name);
                bundle.putString("code_name", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("荣誉认证".equals(name)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(AboutXianmaiActivity.this, ArticleDetailActivity.class);
                bundle.putString("title", name);
                bundle.putString("code_name", "3");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("任务单保障".equals(name)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(AboutXianmaiActivity.this, ArticleDetailActivity.class);
                // Unlike the first three branches, the title sent here is a longer heading rather
                // than the row label.
                bundle.putString("title", "先迈网任务单结算保障制度");
                bundle.putString("code_name", "4");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("会员做单条例".equals(name)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(AboutXianmaiActivity.this, ArticleDetailActivity.class);
                bundle.putString("title", "先迈网会员违规做单管理条例");
                bundle.putString("code_name", "5");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
