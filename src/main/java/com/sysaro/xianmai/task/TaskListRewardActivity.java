/*
 * Shows the tasks of a popup reward campaign: onCreate reads the "id" extra, sets up the list
 * adapter and sends the MarketingPop request with the token and that id. The base activity's
 * getKeep delivers the response to Success or Failure. Success parses it, then fills the list, the
 * banner and the rule text; tapping a row opens TaskDetailActivityV44.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.task.TaskListRewardAdapter;
import com.sysaro.xianmai.bean.mytask.TaskListRewardInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import net.zalvovan.util.XmImageLoader;

public class TaskListRewardActivity extends BaseOfActivity {

    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;
    @BindView(R.id.iv_banner)
    ImageView mBanner;
    @BindView(R.id.mFamiliarRv)
    FamiliarRecyclerView mFamiliarRv;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Defaults to 0 when the intent has no "id" extra and is sent as a string parameter.
     */
    int id = 0;
    TaskListRewardAdapter mRewardAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_reward);
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        // Read before initDatas, since the request includes it.
        id = getIntent().getIntExtra("id", 0);
        initView();

        initDatas();
    }

    private void initDatas() {
        // Endpoint is the application's base URL joined with the MarketingPop string resource.
        String str_url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.MarketingPop);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("id", "" + id);
        getKeep(null, str_url, params, 0, null, this);
    }

    private void initView() {
        title.setText("弹窗奖励");
        mRewardAdapter = new TaskListRewardAdapter(this);
        mFamiliarRv.setAdapter(mRewardAdapter);
        mRewardAdapter.setOnItemListener(new TaskListRewardAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position, int type) {
                Intent intent = new Intent(TaskListRewardActivity.this, TaskDetailActivityV44.class);
                // The adapter's position value is passed as the "id" extra in string form.
                intent.putExtra("id", position + "");
                startActivity(intent);
            }
        });


    }


    @Override
    public void Success(android.os.Message msg, int statusCode, final String content, Object[] objects) {
        // onFail and onJsonParserFail do nothing, so a server error code or unparseable JSON
        // leaves the list, banner and rules empty, with no message.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, TaskListRewardInfo.class, new GsonStatic.SimpleSucceedCallBack<TaskListRewardInfo>() {
            @Override
            public void onSuceed(TaskListRewardInfo data) {
                // Null data returns before any view is touched.
                if (data == null) return;
                mRewardAdapter.setList(data.getTask_list());

                XmImageLoader.loadImage(getActivity(), mBanner, data.getBanner(), true                        );

                tvRule.setText(data.getActivity_rule());
            }

            @Override
            public void onFail(int code) {
            }

            @Override
            public void onJsonParserFail() {
            }
        });

    }


    /**
     * Network failures show their message, with no retry.
     */
    @Override
    public void Failure(android.os.Message msg, int statusCode, Throwable error, Object[] objects) {
        Hint.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // Only the back button is bound here; it closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


}
