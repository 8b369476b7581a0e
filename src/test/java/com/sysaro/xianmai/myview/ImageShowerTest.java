package com.sysaro.xianmai.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the image viewer shows the image it is given, long press opens its menu, a tap closes it. */
public class ImageShowerTest extends AppTestBase {

    @Test
    public void showsImageMenuOnLongPressAndClosesOnTap() {
        String url = server.baseUrl() + "static/goods/501.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShower.class).putExtra("url", url);
        ImageShower shower = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
        idle();
        assertEquals(url, shower.url);

        View root = shower.findViewById(R.id.linearLayout_root);
        root.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        ListView list = menu.getContentView().findViewById(R.id.listView);
        assertEquals("保存到相册", list.getAdapter().getItem(0));

        root.performClick(); // the first tap closes the menu
        assertFalse(menu.isShowing());
        assertFalse(shower.isFinishing());
        root.performClick(); // the next one closes the viewer
        assertTrue(shower.isFinishing());
    }
}
