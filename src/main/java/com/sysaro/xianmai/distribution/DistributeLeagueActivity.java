/*
 * Hosts a single DistributeLeagueSingleFragment in the content_1 container and passes it the
 * league_id received from the intent. onCreate sets the layout, injects the views and styles the
 * title bar, then calls initialize, which reads the id and calls setData to add the fragment.
 */
package com.sysaro.xianmai.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.fragment.distribution.DistributeLeagueSingleFragment;
import com.sysaro.xianmai.tool.OtherStatic;

public class DistributeLeagueActivity extends BaseOfFragmentActivity {
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;
    String league_id;
    FragmentTransaction transaction;
    DistributeLeagueSingleFragment single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_league);
        ViewUtils.inject(this);
        OtherStatic.setNavigationBarLucency(this, linearLayout_root_title);
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initialize();
    }

    public void initialize() {
        league_id = getIntent().getStringExtra("league_id");
        setData();
    }

    public void setData() {
        // A new fragment is added only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.content_1) != null) {
            return;
        }
        Bundle bundle = new Bundle();
        single = new DistributeLeagueSingleFragment();
        // The fragment reads league_id from these arguments; a missing extra is passed on as null.
        bundle.putString("league_id", league_id);
        single.setArguments(bundle);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_1, single);
        transaction.show(single);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * R.id.tool is bound but falls into the default branch, so only back has an effect here, and
     * it closes the screen.
     */
    @OnClick({R.id.back, R.id.tool})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
