/*
 * Hosts one RecordLeagueFragment for the league record pages. It takes status from its own
 * arguments, defaulting to "1", and passes it on with type fixed at "0". The view is built once
 * and reused.
 */
package com.sysaro.xianmai.distribution.myleague;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.fragment.distribution.RecordLeagueFragment;

/**
 * 加盟记录里的单品加盟页：把参数status交给内嵌的RecordLeagueFragment
 */
public class LeagueTabFragment extends BaseOfFragment {

    String status = "1";
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing Bundle or missing key keeps the default "1".
        if (getArguments() != null && getArguments().getString("status") != null) {
            status = getArguments().getString("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second onCreateView the cached view is detached from its old parent and returned,
        // so the child fragment is not created and replaced again.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_league_tab, container, false);
        RecordLeagueFragment fragment = new RecordLeagueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("type", "0");
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        return rootView;
    }
}
