/*
 * Drives profile flows against the test server: picking the sex on a number-picker wheel, setting
 * the common address through SiteActivity, and deleting a shipping address from settings through
 * its confirmation. Rows are found by their key text through the list adapters, and pickers are
 * moved by calling their change listener directly. Each step waits on the server's user map or
 * store rows, then checks what the screens show.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personage.SiteActivity;
import com.sysaro.xianmai.shoppingmall.AddressAdminActivity;
import com.sysaro.xianmai.tool.ReadAndWrite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Profile steps: the sex picked in the profile, the common address (SiteActivity) opened from the profile. */
public class ProfileStepsTest extends CentreTestBase {

    /** The profile's row with the given key text. */
    private static View row(ListView list, String key) {
        // Each row is built fresh from the adapter rather than read from laid-out children, so
        // rows off screen are found too. The first match is clicked and returned, and a missing
        // key fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (key.equals(((TextView) row.findViewById(R.id.key)).getText().toString())) {
                list.performItemClick(row, i, i);
                return row;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static String value(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (key.equals(((TextView) row.findViewById(R.id.key)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.value)).getText().toString();
            }
        }
        // Returns null when no row has the key, so a waitFor on it keeps polling instead of
        // throwing.
        return null;
    }

    /** Turns a picker wheel to an entry, as a swipe does. */
    private static void turn(NumberPicker picker, int to) {
        int from = picker.getValue();
        // setValue alone does not notify the listener, so the listener is called here with the old
        // and new values, as a swipe would.
        picker.setValue(to);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, from, to);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sexAndAddressFromTheProfile() {
        Map<String, Object> user = signIn();
        // the personal-centre tab keeps the area list that the address picker reads
        MainActivity main = launch(MainActivity.class);
        MainActivity.radioButton_4.performClick();
        ReadAndWrite cache = new ReadAndWrite(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> !TextUtils.isEmpty(cache.read("JSON", "Location")), 5000));

        MyProfileActivity profile = launch(MyProfileActivity.class);
        ListView list = profile.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4, 5000));

        row(list, "性别");
        // Entry 1 of the wheel must give sex_name 女 and sex "0", as the asserts below check.
        turn(profile.findViewById(R.id.numberPicker), 1);
        profile.findViewById(R.id.end).performClick();
        assertTrue(waitFor(() -> "女".equals(user.get("sex_name")), 5000));
        assertEquals("0", user.get("sex"));
        assertTrue("the reloaded profile shows 女", waitFor(() -> "女".equals(value(list, "性别")), 5000));

        row(list, "常用地址");
        // Robolectric records the started intent instead of launching it, so SiteActivity is built
        // from that same intent.
        Intent toSite = shadowOf(profile).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), toSite.getComponent().getClassName());
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, toSite).setup().get();
        View page = site.getWindow().getDecorView();
        // 完成 belongs to the area picker, so its absence shows the picker is not open yet.
        assertNull("the picker starts closed", find(page, "完成"));
        View add = find(page, "添加地址");
        assertTrue(add.getHeight() > 0);
        clickable(add).performClick();
        NumberPicker areas = site.findViewById(R.id.view_area);
        // With the w360dp xxhdpi qualifiers the page is 1080 px wide, so the area wheel must be at
        // least 270 px.
        assertTrue("three wheels side by side across the page", waitFor(() -> areas.isShown() && areas.getWidth() >= page.getWidth() / 4, 5000));
        turn(areas, 1);
        clickable(find(page, "完成")).performClick();
        ((EditText) site.findViewById(R.id.editText)).setText("二号院");
        site.findViewById(R.id.view_submit).performClick();
        assertTrue(waitFor(site::isFinishing, 5000));
        assertEquals("西城区", user.get("area"));
        assertEquals("110102", user.get("area_id"));
        assertEquals("二号院", user.get("address"));

        // The finished SiteActivity's result is handed back by hand. The address row then joins
        // the city, the area and the typed text.
        shadowOf(profile).receiveResult(toSite, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        assertEquals("北京市西城区二号院", value(list, "常用地址"));
    }

    /** The row's 删除 of the settings' 收货地址 shows its confirmation on screen, whose 删除 deletes the address. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anAddressIsDeletedThroughItsConfirmation() {
        Map<String, Object> user = signIn();
        // Copies row 801 of mall_addresses and gives it to the signed-in user, under a consignee
        // name the list can be watched for.
        Map<String, Object> address = new HashMap<>(server.store.find("mall_addresses", "id", "801"));
        address.putAll(Map.of("user_id", user.get("id"), "consignee", "王旧址"));
        server.store.insert("mall_addresses", address);
        MainActivity main = launch(MainActivity.class);
        MainActivity.radioButton_4.performClick();
        View centre = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(centre, "设置") != null && find(centre, "设置").getHeight() > 0, 5000));
        clickable(find(centre, "设置")).performClick();
        Intent next;
        // MainActivity may record other started intents first, so they are drained until the
        // SettingActivity one appears. If the queue runs out, next is null and the loop throws.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!SettingActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        View toAddresses = find(settings.getWindow().getDecorView(), "收货地址");
        assertTrue(toAddresses.getHeight() > 0);
        clickable(toAddresses).performClick();
        Activity addresses = Robolectric.buildActivity(AddressAdminActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View page = addresses.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(page, "王旧址") != null, 5000));
        assertNull("the confirmation starts closed", find(page, "取消"));
        View rowDelete = find(page, "删除");
        assertTrue(rowDelete.getHeight() > 0);
        clickable(rowDelete).performClick();
        // Searches inside the dialog holding 取消, so its 删除 is picked and not the row's own.
        View delete = find((View) find(page, "取消").getParent(), "删除");
        int[] at = new int[2];
        // The button's bottom edge, its window y plus its height, must lie within the page height,
        // so it is not pushed below the screen.
        assertTrue("删除 on screen", waitFor(() -> {
            delete.getLocationInWindow(at);
            return delete.getHeight() > 0 && at[1] + delete.getHeight() <= page.getHeight();
        }, 5000));
        clickable(delete).performClick();
        assertTrue(waitFor(() -> find(page, "王旧址") == null, 5000));
        assertNull(server.store.find("mall_addresses", "id", address.get("id")));
    }
}
