/*
 * Hosts four pages for one task behind a radio-button tab bar and swaps them into R.id.content.
 * onCreate sets the layout, injects views with xUtils and styles the title bar, then initialize
 * labels the tabs, creates all four fragments in setData and shows the submitted-material page
 * first. Each tab change replaces the content fragment and slides the indicator line under the
 * checked button. The starting intent must carry extras with "id" and "task_id".
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.task.mytask.TaskProgressFragment;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.OtherStatic;

public class MyTasksFragmentActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.title)
    private TextView title;
    /*----------导航滑动条----------*/
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioButton_2)
    private RadioButton radioButton_2;
    @ViewInject(R.id.radioButton_3)
    private RadioButton radioButton_3;
    @ViewInject(R.id.animationLine)
    private View animationLine;
    /*----------导航滑动条----------*/
    MyTaskDetailFragment category;
    TaskProgressFragment taskProgress;
    GetTheRecordFragment getTheRecord;
    TaskDetailFragment single;
    /**
     * Read from the intent extras; only task_id is passed on, to the task detail page under the
     * key "id".
     */
    String id;
    String task_id;

    /**
     * Holds the most recent transaction; every tab change begins and commits a new one.
     */
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytasks);
        ViewUtils.inject(this);//使用注解一定要加入这句代码，否则会报空指针异常
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);
        initialize();
    }


    public void initialize() {
        setTitle();
        radioButton.setText("本次提交资料");
        radioButton_1.setText("任务详情");
        radioButton_2.setText("任务进度");
        radioButton_3.setText("领取记录");
        radioGroup.setOnCheckedChangeListener(this);
        // setData must run before the replace below, because it creates the category fragment.
        setData();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, category);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }

    //初始化数据
    public void setData() {
        // getExtras returns null when the activity was started without extras, and the next line
        // would then throw.
        Bundle arg = getIntent().getExtras();
        id = arg.getString("id");
        task_id = arg.getString("task_id");

        category = new MyTaskDetailFragment();
        // Three pages share the same extras Bundle; TaskDetailFragment alone gets its own Bundle,
        // which maps task_id to "id".
        category.setArguments(arg);

        Bundle arg2 = new Bundle();
        arg2.putString("id", task_id);

        single = new TaskDetailFragment();
        single.setArguments(arg2);

        taskProgress = new TaskProgressFragment();
        taskProgress.setArguments(arg);

        getTheRecord = new GetTheRecordFragment();
        getTheRecord.setArguments(arg);

    }

    // 设置标题
    public void setTitle() {
        title.setText("我的任务");
    }

    @Override
    public void checkShowClipDialog() {

    }

    // 返回键监听事件
    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For an id matching no case, the value stays 0 and the transaction commits without a
        // replacement.
        float animationLine_x = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.transaction = transaction;
        switch (checkedId) {
            case R.id.radioButton:
                transaction.replace(R.id.content, category);
                // The target is the checked button's x position, cast to int so any fraction is
                // dropped.
                animationLine_x = (int) radioButton.getX();
                break;

            case R.id.radioButton_1:
                transaction.replace(R.id.content, single);
                animationLine_x = (int) radioButton_1.getX();
                break;

            case R.id.radioButton_2:
                transaction.replace(R.id.content, taskProgress);
                animationLine_x = (int) radioButton_2.getX();
                break;

            case R.id.radioButton_3:
                transaction.replace(R.id.content, getTheRecord);
                animationLine_x = (int) radioButton_3.getX();
                break;

            default:

                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();


        // 滑动动画效果
        OtherStatic otherStatic = new OtherStatic();
        // Passes 0 and the distance from the line's current x to the target; e.g. line at 0 and
        // target at 270 gives 270, and line at 270 and target at 90 gives -180.
        otherStatic.slideview(animationLine, (float) 0.0, animationLine_x - animationLine.getX());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
