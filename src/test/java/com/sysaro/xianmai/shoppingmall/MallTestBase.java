package com.sysaro.xianmai.shoppingmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.Account;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The mall jobs start signed in with the seeded mall account (13900000031, see stubs/server/data/mall.json). */
public abstract class MallTestBase extends AppTestBase {

    protected Map<String, Object> signIn() {
        return signInAs("13900000031");
    }

    protected Map<String, Object> signInAs(String mobile) {
        synchronized (server.store) {
            Map<String, Object> user = server.store.find("users", "mobile", mobile);
            Account.getInstance();
            Account.setId(String.valueOf(user.get("id")));
            Account.setToken(server.store.login(user));
            return user;
        }
    }

    /** Starts a screen the way its callers do: an intent with string extras given as key, value, ... */
    protected <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts a view shows, rows of lists and grids included (built through their adapters). */
    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The latest popup's content. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row of the region picker's list that shows the name. */
    protected static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.textview_title)).getText().toString())) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + shown(list));
    }

    /** Whether the goods page has its spec answer: the page asks for details and specs at once, and adding to the cart before the specs came asks for a spec. */
    protected static boolean specsLoaded(DetailsOfGoodsActivity detail) {
        try {
            java.lang.reflect.Field sku = DetailsOfGoodsActivity.class.getDeclaredField("skuInfo");
            sku.setAccessible(true);
            return sku.get(detail) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static MyOrderGoodsFragment orders(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderGoodsFragment) {
                return (MyOrderGoodsFragment) f;
            }
        }
        return null;
    }
}
