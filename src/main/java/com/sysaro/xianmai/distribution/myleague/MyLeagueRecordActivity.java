/*
 * Screen with two radio tabs, category and single item, each showing its own RecordLeagueFragment
 * in R.id.content. Both fragments are built once in initialize, with status "0" for category and
 * "1" for single item, and type "0". onCheckedChanged swaps the fragment and restyles the tabs. An
 * Intent extra type of "2" opens on the single-item tab; anything else, including no extras, opens
 * on category.
 */
package com.sysaro.xianmai.distribution.myleague;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.sysaro.xianmai.fragment.distribution.RecordLeagueFragment;
import com.sysaro.xianmai.tool.OtherStatic;

/*
我的加盟记录（类目 / 单品），type为"2"时先显示单品
 */
public class MyLeagueRecordActivity extends BaseOfFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioButton)
    private RadioButton radioButton;
    @ViewInject(R.id.radioButton_1)
    private RadioButton radioButton_1;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    RecordLeagueFragment category;
    RecordLeagueFragment single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league_record);
        // Fills the @ViewInject fields, so it must run before initialize or the navigation-bar
        // call touches them.
        ViewUtils.inject(this);

        OtherStatic.setNavigationBarLucency(MyLeagueRecordActivity.this, linearlayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
    }

    public void initialize() {
        title.setText(getString(R.string.Distribution_My_LeagueRecord));
        radioButton.setText("类目加盟");
        radioButton_1.setText("单品加盟");
        // The same two instances are reused on every tab switch, so each replace shows a kept
        // fragment rather than a new one.
        category = newInstance("0");
        single = newInstance("1");
        // Registered before either setChecked below, so the first check already runs
        // onCheckedChanged and puts a fragment on screen.
        radioGroup.setOnCheckedChangeListener(this);
        // getExtras may be null; type then stays null and the category tab is chosen.
        String type = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("type");
        if ("2".equals(type)) {
            radioButton_1.setChecked(true);
        } else {
            radioButton.setChecked(true);
        }
    }

    public RecordLeagueFragment newInstance(String status) {
        RecordLeagueFragment fragment = new RecordLeagueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("type", "0");
        fragment.setArguments(bundle);
        return fragment;
    }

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
        // An id matching neither case still commits, as an empty transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radioButton:
                transaction.replace(R.id.content, category);
                setRadioButton(radioButton);
                break;
            case R.id.radioButton_1:
                transaction.replace(R.id.content, single);
                setRadioButton(radioButton_1);
                break;
        }
        transaction.commit();
    }

    /**
     * Resets both tabs to 14sp normal, then makes the given one 16sp bold, so exactly one looks
     * active whichever was chosen before.
     */
    public void setRadioButton(RadioButton checked) {
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        radioButton_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        radioButton_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        checked.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        checked.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
