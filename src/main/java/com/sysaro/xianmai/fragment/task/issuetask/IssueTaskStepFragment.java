/*
 * Runs the task-step page of the task publishing flow as a ListView. A header WebView shows the
 * step intro HTML, the rows show a static list of steps through the adapter, and a footer holds
 * navigation and add-step buttons. The navigation buttons act by checking radio buttons on the
 * host IssueTaskActivity. A tap on the intro opens the rich text editor for a result, and
 * setStep_intro and setTaskStepHtml push edited HTML back into the header or the current step. The
 * static fields stay alive across fragment instances, so steps and the file-name counter are kept
 * when the view is rebuilt.
 */
package com.sysaro.xianmai.fragment.task.issuetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.mytask.IssueTaskStepAdapter;
import com.sysaro.xianmai.bean.TouchPoint;
import com.sysaro.xianmai.bean.mytask.IssueTaskStepInfo;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.task.IssueTaskActivity;
import com.sysaro.xianmai.task.RichTextEditorActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务
 * 任务步骤
 */
public class IssueTaskStepFragment extends BaseOfFragment {
    @ViewInject(R.id.listView) private ListView listView;
    /**
     * Set in onAttach by casting the host, so the fragment can only be attached to an
     * IssueTaskActivity.
     */
    public IssueTaskActivity main;
    View view;
    /**
     * Reassigned in setLayout to the footer's add button and set to null in onDestroy.
     */
    @ViewInject(R.id.add) public static LinearLayout add;
    public static WebView step_intro;
    IssueTaskStepAdapter adapter;
    /**
     * Shared with the adapter, so an add here shows up in the list after notifyDataSetChanged.
     */
    public static List<IssueTaskStepInfo> infos = new ArrayList<IssueTaskStepInfo>();
    public static List<IssueTaskStepInfo> deletcInfos = new ArrayList<IssueTaskStepInfo>();
    /**
     * Only increases; it names the files of each new step so that no two steps share a file name.
     */
    public static int index = 0;

    @Override
    public void onAttach(Activity activity) {
        main = (IssueTaskActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_taskstep, container, false);
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    /**
     * setLayout must run first, because setEditText uses step_intro and add, which setLayout
     * assigns.
     */
    public void initialize() {
        setLayout();
        setEditText();
    }

    public void setLayout() {
        adapter = new IssueTaskStepAdapter(infos, main,this);
        listView.setAdapter(adapter);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_taskstep_header, null);
        step_intro = (WebView) v.findViewById(R.id.step_intro);
        listView.addHeaderView(v);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_taskstep_footer, null);
        footer.findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.radioButton.setChecked(true);
            }
        });
        add = (LinearLayout) footer.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With index 2 the new step gets TaskStep_2_0.xm, TaskStep_2_1.xm and
                // TaskStep_2_2.xm, and the increment below means the next step uses 3.
                IssueTaskStepInfo info = new IssueTaskStepInfo("0", "", "", "", "TaskStep_" + index + "_0.xm", "TaskStep_" + index + "_1.xm", "TaskStep_" + index + "_2.xm", "", "", "", "", "", "");
                index = index + 1;
                infos.add(info);
                adapter.notifyDataSetChanged();
            }
        });
        footer.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.radioButton_2.setChecked(true);
            }
        });
        listView.addFooterView(footer);
    }

    public void setEditText() {
        // Tells a tap from a scroll by saving the down position in a TouchPoint kept in the
        // WebView's tag.
        step_intro.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    TouchPoint touchPoint;
                    if (step_intro.getTag() == null) {
                        touchPoint = new TouchPoint();
                    } else {
                        touchPoint = (TouchPoint) step_intro.getTag();
                    }
                    touchPoint.setX0(event.getX());
                    touchPoint.setY0(event.getY());
                    step_intro.setTag(touchPoint);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    TouchPoint touchPoint;
                    if (step_intro.getTag() == null) {
                        touchPoint = new TouchPoint();
                    } else {
                        touchPoint = (TouchPoint) step_intro.getTag();
                    }
                    // 移动距离很小时视为点击，打开富文本编辑
                    if (Math.abs(event.getX() - touchPoint.getX0()) < 10 && Math.abs(event.getY() - touchPoint.getY0()) < 10) {
                        Intent intent = new Intent(getActivity(), RichTextEditorActivity.class);
                        // Takes the intro from main.info when it is set, else from
                        // main.submitInfo, the same choice setEditText makes.
                        if (main.info != null) {
                            intent.putExtra("html", main.info.getStep_intro());
                        } else {
                            intent.putExtra("html", main.submitInfo.getStep_intro());
                        }
                        intent.putExtra("title", "任务简介");
                        // Started through the activity, so the result arrives in the activity's
                        // onActivityResult, not in this fragment's.
                        getActivity().startActivityForResult(intent, RichTextEditorActivity.RequestCodeTaskDesc);
                        return true;
                    }
                }
                // Returning false leaves scrolls and other events to the WebView.
                return false;
            }
        });
        String intro_str = "";
        if (main.info != null) {
            intro_str = main.info.getStep_intro();
            //查看任务详情
            if ("details".equals(main.type)) {
                // In details mode the intro can't be edited and no steps can be added.
                step_intro.setEnabled(false);
                add.setVisibility(View.GONE);
            }
        } else {
            intro_str = main.submitInfo.getStep_intro();
        }
        step_intro.loadDataWithBaseURL("", intro_str, "text/html", "utf-8", null);
        // An empty intro gets a fixed 100dp height, so the header keeps an area that can be
        // tapped.
        if (TextUtils.isEmpty(intro_str)) {
            int height = OtherStatic.dip2px(getActivity(), 100);
            step_intro.getLayoutParams().height = height;
            step_intro.requestLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and clears the static view references so they don't outlive this
        // fragment.
        step_intro.destroy();
        step_intro = null;
        add = null;
    }

    public void setStep_intro(String step_intro2) {
        String data = step_intro2;
        step_intro.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
        if (TextUtils.isEmpty(step_intro2)) {
            int height = OtherStatic.dip2px(getActivity(), 100);
            step_intro.getLayoutParams().height = height;
        } else {
            // Unlike setEditText, this resets the height to WRAP_CONTENT when there is content,
            // undoing the 100dp set for an empty intro.
            step_intro.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        step_intro.requestLayout();
    }

    public void setTaskStepHtml(String html) {
        // Stores the HTML in the step whose explain the adapter reports as being edited, then
        // redraws the list.
        adapter.getCurEditRichTextStepInfo().setExplain(html);
        adapter.notifyDataSetChanged();
    }
}
