/*
 * Order list screen with seven status tabs over one container, where each tab shows an
 * OrderFormFragment created with a status code string. initialize labels the tabs, has setData
 * create the fragments, and immediately shows the "-1" fragment. After the first layout, the "tag"
 * int extra picks a tab to check. Checking a tab, from code or by tap, calls onCheckedChanged. It
 * replaces the container content, restyles the tabs through setRadioButton, slides animationLine
 * toward the checked button and scrolls hSV when the button lies far enough to the right.
 */
package com.sysaro.xianmai.distribution;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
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
import com.sysaro.xianmai.fragment.distribution.OrderFormFragment;
import com.sysaro.xianmai.tool.OtherStatic;

/*
代发
 */
public class DistributionOrderFormActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {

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
    @ViewInject(R.id.radioButton_4)
    private RadioButton radioButton_4;
    @ViewInject(R.id.radioButton_5)
    private RadioButton radioButton_5;
    @ViewInject(R.id.radioButton_6)
    private RadioButton radioButton_6;

    //ScrollView
    @ViewInject(R.id.hSV)
    private HorizontalScrollView hSV;

    @ViewInject(R.id.title)
    private TextView title;
    //页面执行动画
    @ViewInject(R.id.animationLine)
    private View animationLine;

    //背景变色
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;
    //fragment事务
    FragmentTransaction transaction;
    /**
     * Tab-to-code order set in setData: fra -1, fra_1 0, fra_2 2, fra_3 5, fra_4 6, fra_5 8, fra_6
     * 1, so the last tab carries code 1.
     */
    OrderFormFragment fra;
    OrderFormFragment fra_1;
    OrderFormFragment fra_2;
    OrderFormFragment fra_3;
    OrderFormFragment fra_4;
    OrderFormFragment fra_5;
    OrderFormFragment fra_6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distriutionorderform);
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(DistributionOrderFormActivity.this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
    }

    public void initialize() {
        setTitle();
        radioButton.setText("全部");
        radioButton_1.setText("待付款");
        radioButton_2.setText("待发货");
        radioButton_3.setText("已发货");
        radioButton_4.setText("已完成");
        radioButton_5.setText("退货中");
        radioButton_6.setText("已关闭");
        radioGroup.setOnCheckedChangeListener(this);

        setData();

        //放到transaction当中 1.布局放在哪里 2.fragment是哪一个
        transaction = getSupportFragmentManager().beginTransaction();

        // The initial content is the "-1" fragment, with no button checked or restyled; if the tag
        // extra later checks a button, onCheckedChanged replaces it with that tab's fragment.
        transaction.replace(R.id.content, fra);
        //最完美的动画 渐变适应
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /*
    全部 待付款 待发货 已发货 已完成 退货中 已关闭
     */
    public void setData() {
        fra = OrderFormFragment.newInstance("-1");
        fra_1 = OrderFormFragment.newInstance("0");
        fra_2 = OrderFormFragment.newInstance("2");
        fra_3 = OrderFormFragment.newInstance("5");
        fra_4 = OrderFormFragment.newInstance("6");
        fra_5 = OrderFormFragment.newInstance("8");
        fra_6 = OrderFormFragment.newInstance("1");

        //初始化被选中的radioButton
        animationLine.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Bundle.getInt returns 0 when "tag" is absent, so extras without it select
                    // the "0" tab (radioButton_1). A value outside the seven codes checks nothing
                    // and leaves the initial fragment. Example: tag 5 checks radioButton_3, which
                    // shows fra_3.
                    int i = bundle.getInt("tag");
                    if (-1 == i)
                        radioButton.setChecked(true);
                    else if (0 == i)
                        radioButton_1.setChecked(true);
                    else if (2 == i)
                        radioButton_2.setChecked(true);
                    else if (5 == i)
                        radioButton_3.setChecked(true);
                    else if (6 == i)
                        radioButton_4.setChecked(true);
                    else if (8 == i)
                        radioButton_5.setChecked(true);
                    else if (1 == i)
                        radioButton_6.setChecked(true);
                }
                //只执行一次
                animationLine.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setTitle() {
        title.setText(getString(R.string.Distribution_DistributionOrderForm));
    }

    //点击事件
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Left edge of the checked button within its parent; stays 0 if checkedId matches no case.
        int i = 0;
        transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radioButton:
                transaction.replace(R.id.content, fra);
                i = (int) radioButton.getX();
                setRadioButton(radioButton);
                break;
            case R.id.radioButton_1:
                transaction.replace(R.id.content, fra_1);
                i = (int) radioButton_1.getX();
                setRadioButton(radioButton_1);
                break;
            case R.id.radioButton_2:
                transaction.replace(R.id.content, fra_2);
                i = (int) radioButton_2.getX();
                setRadioButton(radioButton_2);
                break;
            case R.id.radioButton_3:
                transaction.replace(R.id.content, fra_3);
                i = (int) radioButton_3.getX();
                setRadioButton(radioButton_3);
                break;
            case R.id.radioButton_4:
                transaction.replace(R.id.content, fra_4);
                i = (int) radioButton_4.getX();
                setRadioButton(radioButton_4);
                break;
            case R.id.radioButton_5:
                transaction.replace(R.id.content, fra_5);
                i = (int) radioButton_5.getX();
                setRadioButton(radioButton_5);
                break;
            case R.id.radioButton_6:
                transaction.replace(R.id.content, fra_6);
                i = (int) radioButton_6.getX();
                setRadioButton(radioButton_6);
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

        //这个横线
        OtherStatic otherStatic = new OtherStatic();
        // slideview receives the offset from the line's current x to the button's x, for example a
        // button at 360 and a line at 120 give 240.
        otherStatic.slideview(animationLine, 0, (i - animationLine.getX()));
        //滚动距离
        int sc = (int) (i - animationLine.getX());
        /*获取屏幕宽度*/
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels, used below as the screen width.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Scrolls only when the offset exceeds the screen width minus one tab width. Example: a
        // 1080 px screen and a 200 px tab give a threshold of 880; an offset of 900 scrolls by
        // 900, while 600 does nothing. A leftward move gives a negative offset and never scrolls
        // here.
        if (sc > (dm.widthPixels - radioButton_1.getWidth()))
            hSV.smoothScrollBy(sc, 0);

    }

    /**
     * The parameter shadows the field radioButton: this.radioButton is the first tab and the bare
     * name is the argument. All seven tabs are reset to 14 sp normal first and the chosen one then
     * gets 16 sp bold; the order matters because the chosen tab is one of the seven.
     */
    public void setRadioButton(RadioButton radioButton) {
        this.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        this.radioButton_6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        this.radioButton_6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
