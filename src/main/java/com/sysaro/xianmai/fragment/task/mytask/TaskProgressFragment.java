/*
 * Shows the progress entries of one task in a list, with a fixed header and a footer holding two
 * underlined links. initialize reads the task id from the arguments, builds the header and footer,
 * and creates a ReloadLayer over the root layout whose onCreate callback runs setLoadData. That
 * request is tagged 0. Success parses the JSON array into TaskProgressInfo items, installs a fresh
 * adapter and hides the layer. Failure toasts the error and shows the layer again. Each footer
 * link opens ArticleDetailActivity with a fixed title and code_name.
 */
package com.sysaro.xianmai.fragment.task.mytask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.TaskProgressAdapter;
import com.sysaro.xianmai.bean.taskhall.TaskProgressInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.myview.ReloadLayer;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;

import java.util.List;

public class TaskProgressFragment extends BaseOfFragment implements View.OnClickListener{

    //布局信息
    @ViewInject(R.id.linearLayout_root)
    private LinearLayout linearLayout_root;
    @ViewInject(R.id.listView)
    private ListView listView;

    //数据信息
    String task_id;

    /**
     * Replaced with a new instance on every successful load rather than updated in place.
     */
    TaskProgressAdapter adapter;
    /**
     * Covers linearLayout_root while data is missing; it is shown on a failed tag-0 request and
     * hidden after a parsed success.
     */
    ReloadLayer reloadLayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_taskprogress, container , false);
        // Injection must run before initialize, which uses the injected listView and
        // linearLayout_root fields.
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    //==============================Initialization==============================//
    public void initialize(){
        // Runs first so task_id is set before the ReloadLayer callback can issue a request.
        setData();

        View headerView=LayoutInflater.from(getContext()).inflate(R.layout.item_headerview_taskprogress, null);
        // Header and footer are added before any adapter is set, which older ListView versions
        // require; the false argument makes them unselectable rows.
        listView.addHeaderView(headerView, null, false);
        View footerView=LayoutInflater.from(getContext()).inflate(R.layout.item_footerview_taskprogress, null);
        TextView textLine1=(TextView)footerView.findViewById(R.id.security);
        // ORing in the underline flag keeps whatever flags the paint already has.
        textLine1.getPaint().setFlags(textLine1.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textLine1.setOnClickListener(this);
        TextView textLine2=(TextView)footerView.findViewById(R.id.rules);
        textLine2.getPaint().setFlags(textLine2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textLine2.setOnClickListener(this);
        listView.addFooterView(footerView, null, false);

        reloadLayer=new ReloadLayer(getContext(), linearLayout_root, new ReloadLayer.ReloadLayerListener() {
            @Override
            public void onCreate() {
                setLoadData();
            }
        });
    }

    public void setData(){
        // Requires the fragment to be created with an arguments Bundle; without one this throws
        // NullPointerException, and a missing "id" leaves task_id null.
        task_id=getArguments().getString("id");
    }

    //==============================Keep==============================//
    @Override
    public void Failure(Message msg, int TAG, Throwable error, Object[] content) {
        Hint.showToast(getContext(), error.getMessage(), Toast.LENGTH_SHORT);
        // The toast appears for any tag, but only the list request (tag 0) brings back the reload
        // layer.
        if(TAG==0){
            reloadLayer.show();
        }
    }

    public void setLoadData(){
        String URL=((MyApplication)getContext().getApplicationContext()).getURL()+getString(R.string.Port_Schedule);
        AbRequestParams params=new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("task_id", task_id);
        // Tag 0 routes the reply to the TAG==0 branches of Success and Failure; the cast requires
        // the fragment to be attached to an Activity.
        getKeep(null, URL, params, 0, null, (Activity)getContext());
    }

    @Override
    public void Success(Message msg, int TAG, String Json, Object[] content) {
        if(TAG==0){
            // The layer is hidden only inside onSuceed, so a reply that fails the parse or the
            // code check does not hide it here.
            GsonStatic.parserArrayAndCheckCode(getActivity(), gson, Json, TaskProgressInfo.class, new GsonStatic.SimpleSucceedCallBack<List<TaskProgressInfo>>(){
                @Override
                public void onSuceed(List<TaskProgressInfo> gson_list) {
                    adapter=new TaskProgressAdapter(gson_list, getContext());
                    listView.setAdapter(adapter);
                    reloadLayer.hide();
                }

                @Override
                public void onComplete() {}
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both cases build the same kind of intent and differ only in the title and code_name
        // extras handed to ArticleDetailActivity.
        switch (v.getId()){
            case R.id.security:
                Intent intent1=new Intent();
                Bundle bundle1=new Bundle();
                intent1.setClass(getContext(), ArticleDetailActivity.class);
                bundle1.putString("title", "云帆网任务单结算保障制度");
                bundle1.putString("code_name", "4");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.rules:
                Intent intent2=new Intent();
                Bundle bundle2=new Bundle();
                intent2.setClass(getContext(), ArticleDetailActivity.class);
                bundle2.putString("title", "云帆网会员违规做单管理条例");
                bundle2.putString("code_name", "5");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }
    }

}
