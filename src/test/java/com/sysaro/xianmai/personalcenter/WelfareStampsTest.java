/*
 * Checks that the coupon tab of the welfare stamps screen asks the server for api/coupon_list and
 * then shows at least one coupon row. Rows are counted by walking the whole window's view tree for
 * a RecyclerView bound to a CouponAdapter, so the list can sit anywhere in the layout.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.welfarestamps.CouponAdapter;
import com.sysaro.xianmai.personalcenter.welfarestamps.WelfareStampsActivity;

import org.junit.Test;

/** The coupon tab of the welfare stamps lists the account's usable coupons. */
public class WelfareStampsTest extends CentreTestBase {

    @Test
    public void couponTabListsUsableCoupons() {
        signIn();
        WelfareStampsActivity stamps = launch(WelfareStampsActivity.class);
        stamps.findViewById(R.id.radioButton_1).performClick();
        assertTrue(waitFor(() -> count("api/coupon_list") > 0, 5000));
        assertTrue(waitFor(() -> couponRows(stamps.getWindow().getDecorView()) >= 1, 5000));
    }

    /** Rows of the coupon lists on screen. */
    private static int couponRows(View v) {
        // Only a RecyclerView whose adapter is a CouponAdapter counts, and its item count is
        // returned without looking at its children.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CouponAdapter) {
            return ((RecyclerView) v).getAdapter().getItemCount();
        }
        int rows = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children give the largest count, not the sum, so two coupon lists of 3 and 2
                // rows give 3.
                rows = Math.max(rows, couponRows(((ViewGroup) v).getChildAt(i)));
            }
        }
        return rows;
    }
}
