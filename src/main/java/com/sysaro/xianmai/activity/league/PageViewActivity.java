/*
 * Shows a page-views screen with two tabs, category and single-item franchise, each backed by a
 * fragment swapped into the content frame. onCreate inflates the layout, binds views with
 * ButterKnife, styles the title bar and calls initView. initView creates both fragments once and
 * shows the category one. Later tab changes arrive in onCheckedChanged, which replaces the
 * fragment, restyles the two buttons and slides animationLine toward the chosen button. The same
 * two fragment instances are reused on every switch rather than recreated.
 */
package com.sysaro.xianmai.activity.league;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysaro.xianmai.Fragment.PageViewCategoryFragment;
import com.sysaro.xianmai.Fragment.PageViewSingleFragment;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;

public class PageViewActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton_1)
    RadioButton radioButton1;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearLayoutRootTitle;
    /**
     * Created once in initView and reused on each tab switch; one goes with radioButton, zero with
     * radioButton_1.
     */
    PageViewCategoryFragment one;
    PageViewSingleFragment zero;
    String type = "0";
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.linearLayout_line)
    LinearLayout linearLayoutLine;
    @BindView(R.id.linearLayout_typeselect)
    LinearLayout linearLayoutTypeselect;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.animationLine)
    LinearLayout animationLine;
    /**
     * A committed transaction cannot be reused, so this is reassigned from a fresh
     * beginTransaction before every commit.
     */
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pageview);
        // Binding must come before the OtherStatic calls and initView, which read the bound
        // fields.
        ButterKnife.bind(this);
        OtherStatic.setNavigationBarLucency(this, linearLayoutRootTitle);
        linearLayoutRootTitle.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();
    }

    private void initView() {

        title.setText("浏览量");
        radioButton.setText("类目加盟");
        radioButton1.setText("单品加盟");
        radioGroup.setOnCheckedChangeListener(this);

        zero = PageViewSingleFragment.newInstance();
        one = PageViewCategoryFragment.newInstance();
        transaction = getSupportFragmentManager().beginTransaction();
        // The category fragment is the one shown when the screen opens.
        transaction.replace(R.id.content, one);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        int x = 0;
        // Both buttons are disabled and re-enabled 500 ms later, so a fast second tap cannot start
        // another transaction and slide while this one is still running.
        radioButton.setEnabled(false);
        radioButton1.setEnabled(false);
        radioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                radioButton.setEnabled(true);
                radioButton1.setEnabled(true);
            }
        }, 500);
        transaction = getSupportFragmentManager().beginTransaction();
        // For an id other than the two buttons, nothing is replaced and x stays 0, so the offset
        // passed to slideview is minus the line's current x.
        switch (i) {
            case R.id.radioButton:
                transaction.replace(R.id.content, one);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                x = (int) radioButton.getX();
                break;
            case R.id.radioButton_1:
                transaction.replace(R.id.content, zero);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                radioButton1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                x = (int) radioButton1.getX();
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        OtherStatic otherStatic = new OtherStatic();
        // The third argument is the distance from the line's current x to the chosen button's x;
        // for example, a line at x 0 and radioButton_1 at x 540 gives 540.
        otherStatic.slideview(animationLine, 0, x - animationLine.getX());

    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回上一页
                finish();
                break;
        }
    }
}
