/*
 * Shows a two-tab screen that swaps one of two fragments into R.id.content as the radio group
 * changes, and slides an indicator line under the checked tab. onCreate sets the layout, injects
 * the annotated views, styles the title bar and then calls initialize. initialize creates both
 * fragments once and commits the first one directly. From then on, each tab change starts a new
 * transaction, stored in the shared transaction field, that replaces the content with the matching
 * fragment.
 */
package com.sysaro.xianmai.personalcenter.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.invite.RecommendFragment;
import com.sysaro.xianmai.fragment.invite.RecommendRecordFragment;
import com.sysaro.xianmai.tool.OtherStatic;

public class MyInviteActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.animationLine)
    private View animationLine;
    RecommendFragment category;
    RecommendRecordFragment single;
    FragmentTransaction transaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvite);
        // Injection must follow setContentView because the annotated fields are looked up in the
        // inflated layout, and they stay null otherwise.
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this,linearlayout_root_title);
        OtherStatic.setTitleBackground(this,linearlayout_root_title);
        initialize();
    }
    public void  initialize(){
        setTitle();
        radioButton.setText("邀请记录");
        radioButton_1.setText("推荐记录");
        // Setting the listener does not fire it, so the first fragment comes from the explicit
        // transaction below rather than from onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        // This must run before the replace below, or category would still be null when it is
        // handed to the transaction.
        setData();
        FragmentManager manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.content, category);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }
    public  void  setData(){
         // Both fragments are created once and reused, so switching back and forth always replaces
         // the content with the same two instances.
         category=new RecommendFragment();
        single=new RecommendRecordFragment();
    }
    public void setTitle(){
        title.setText(getString(R.string.Invite));
    }
    @Override
    public void checkShowClipDialog() {
    }
    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only the back view is handled, and it simply closes the screen.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fmanager = this.getSupportFragmentManager();
        transaction = fmanager.beginTransaction();
        // If the checked id matches neither button, s stays 0 and the transaction commits without
        // adding any operation.
        int s=0;
        switch(checkedId)
        {
            case (R.id.radioButton):
                transaction.replace(R.id.content, category);
                s=(int)radioButton.getX();
                break;
            case (R.id.radioButton_1):
                transaction.replace(R.id.content, single);
                s=(int)radioButton_1.getX();
                break;

        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        new OtherStatic();
        // Passes the horizontal distance from the line's current x to the checked button's x; for
        // example, with the button at x=300 and the line at x=0 the distance is 300.
        OtherStatic.slideview(animationLine,0,s-animationLine.getX());
    }
}
