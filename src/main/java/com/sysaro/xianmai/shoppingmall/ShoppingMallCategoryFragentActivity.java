/*
 * Opens a category screen by putting a single ShoppingMallCategoryFragment into the content
 * container, passing the launching intent's "cat" extra on as its argument. The fragment is added
 * only when there is no saved state, since otherwise the fragment manager has already restored it.
 * The commit tolerates state loss, and any exception thrown while committing is swallowed, which
 * leaves the container empty.
 */
package com.sysaro.xianmai.shoppingmall;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.OtherStatic;

public class ShoppingMallCategoryFragentActivity extends BaseOfFragmentActivity  {
    Fragment old;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ViewUtils.inject(this);
        OtherStatic.changStatusIconCollor(getActivity(),true);
        if (savedInstanceState == null) {
            initialize();
        }
    }

    public void initialize() {
        String cat= this.getIntent().getStringExtra("cat");
        ShoppingMallCategoryFragment shoppingMallCategoryFragment = new ShoppingMallCategoryFragment();
        Bundle data = new Bundle();
        data.putString("cat",cat);
        shoppingMallCategoryFragment.setArguments(data);
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(R.id.content, shoppingMallCategoryFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

}
