/*
 * Shows a task-management menu as a list and opens the screen that matches the tapped entry.
 * onCreate sets the layout, injects the annotated views, styles the title bar and then calls
 * initialize, which builds the list of labels and binds it to the list view through
 * TaskManageLVAdapter. The publish-list entry appears only when the launching intent carries a
 * true "issue" extra. Taps are dispatched on the row's label text rather than its position, so the
 * optional entry does not shift the targets.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.graphics.Color;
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
import com.sysaro.xianmai.adapter.mytask.TaskManageLVAdapter;
import com.sysaro.xianmai.bean.KeyValueInfo;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.personalcenter.DistributionOfIncomeActivitity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

public class TaskManageActivity extends BaseOfActivity {

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.title)
    private TextView title;
    TaskManageLVAdapter adapter;
    List<KeyValueInfo> keyValues = new ArrayList<>();
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // Must follow setContentView so the annotated fields resolve, and must precede the next
        // lines, which use linearlayout_root_title.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(this, true);
        initialize();
    }

    public void initialize() {
        setTitle();
        Boolean issue = getIntent().getExtras().getBoolean("issue", false);
        // Clearing first keeps a repeated call from duplicating entries.
        keyValues.clear();
        keyValues.add(new KeyValueInfo("任务领取列表", "", false));
        // With issue false the list holds four entries, and with it true five, the publish entry
        // sitting second.
        if (issue) {
            keyValues.add(new KeyValueInfo("任务发布列表", "", false));
        }
        keyValues.add(new KeyValueInfo("任务数据统计", "", false));
        keyValues.add(new KeyValueInfo("自动化任务", "", false));
        keyValues.add(new KeyValueInfo("分发收入", "", false));
        adapter = new TaskManageLVAdapter(keyValues, this);
        listView.setAdapter(adapter);
    }

    public void setTitle() {
        title.setText("任务管理");
    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    @OnItemClick({R.id.listView})
    public void onItemClick(AdapterView<?> a, View v, int p, long i) {
        switch (a.getId()) {
            case R.id.listView:
                // The row's tag is expected to be the adapter's Holder, and its key text must
                // equal one of the labels added in initialize for any branch to run.
                String key = ((TaskManageLVAdapter.Holder) v.getTag()).key.getText().toString();
                if ("任务领取列表".equals(key)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(TaskManageActivity.this, MyTaskActivity.class);
                    // MyTaskActivity receives "index" as false through the extras bundle.
                    bundle.putBoolean("index", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("任务发布列表".equals(key)) {
                    startActivity(new Intent(TaskManageActivity.this, TaskIssueListActivity.class));
                } else if ("任务数据统计".equals(key)) {
                    startActivity(new Intent(TaskManageActivity.this, TaskDataStatisticsActivity.class));
                } else if ("自动化任务".equals(key)) {
                    // This entry opens a web page through OtherStatic.jumpAction instead of
                    // starting an activity.
                    OtherStatic.jumpAction("https://www.shop.example/spa/app/automated_task_details", this);
                } else if ("分发收入".equals(key)) {
                    startActivity(new Intent(getActivity(), DistributionOfIncomeActivitity.class));
                }
                break;
        }
    }
}
