/*
 * Drives the image viewer activity through Robolectric against the test server. Each test builds
 * the activity with a "url" extra and then feeds plain clicks or raw MotionEvents to its root
 * layout. It then checks the popup menu, the image view's scale and whether the activity is
 * finishing. Every event of a gesture shares one down time, so the view treats them as one touch
 * stream. The helper fingers builds the two-pointer events. The last test loads one picture over
 * HTTP and one from a temp file, showing that both sources clear the loading spinner.
 */
package com.sysaro.xianmai.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The image viewer shows the image it is given, long press opens its menu, a tap closes it. */
public class ImageShowerTest extends AppTestBase {

    @Test
    public void showsImageMenuOnLongPressAndClosesOnTap() {
        // The url points at a picture under the server's static path, and the activity must keep
        // it unchanged in its url field.
        String url = server.baseUrl() + "static/goods/501.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShower.class).putExtra("url", url);
        // setup() runs create, start and resume, so the layout exists before findViewById is
        // called.
        ImageShower shower = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
        idle();
        assertEquals(url, shower.url);

        View root = shower.findViewById(R.id.linearLayout_root);
        // performLongClick calls the long-click listener directly, so no touch timing is involved
        // here.
        root.performLongClick();
        // Robolectric's application shadow records the most recently shown popup, which is how the
        // test reaches the menu without any handle from the activity.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        ListView list = menu.getContentView().findViewById(R.id.listView);
        // The first adapter item must be the save-to-album entry, compared as its raw text.
        assertEquals("保存到相册", list.getAdapter().getItem(0));

        root.performClick(); // the first tap closes the menu
        // The order matters: while the menu is open, the click is spent on closing it, so the
        // activity must still be alive before the second click finishes it.
        assertFalse(menu.isShowing());
        assertFalse(shower.isFinishing());
        root.performClick(); // the next one closes the viewer
        assertTrue(shower.isFinishing());
    }

    /** A long press held and then lifted leaves the menu open. */
    @Test
    public void menuStaysOpenWhenTheLongPressIsLifted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShower.class).putExtra("url", server.baseUrl() + "static/goods/501.png");
        ImageShower shower = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
        idle();
        View root = shower.findViewById(R.id.linearLayout_root);
        // The down and later up events share this down time, so the view sees them as one gesture
        // starting at (10, 10).
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper past the long-press timeout by 100 ms fires the view's pending
        // long-press callback, so the menu opens while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        // The up event ends that same gesture, so it must not count as a tap; otherwise the click
        // handler would close the menu or finish the activity, which the next asserts rule out.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertTrue("menu open after lifting", menu.isShowing());
        assertFalse(shower.isFinishing());
    }

    /** One finger down, then a second one spreading away from it: the picture zooms, and lifting opens no menu nor closes the viewer. */
    @Test
    public void twoFingersSpreadingZoomThePicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShower.class).putExtra("url", server.baseUrl() + "static/goods/501.png");
        ImageShower shower = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
        idle();
        View root = shower.findViewById(R.id.linearLayout_root);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // Putting pointer index 1 into the action's index bits reports that the second finger came
        // down, at x 300 while the first stays at 100, so the fingers start 200 px apart.
        root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        // Six moves push the second finger from 350 to 600 in steps of 50, so the gap grows from
        // 200 to 500 px, a ratio of 2.5, which is why the scale is expected to exceed 1.5.
        for (int spread = 350; spread <= 600; spread += 50) {
            root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 100, spread));
        }
        root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 600));
        // Waiting past the long-press timeout after the pinch checks that the two-finger gesture
        // left no pending long press to open the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 200, 0));
        idle();
        assertTrue("zoomed", shower.findViewById(R.id.imageView).getScaleX() > 1.5f);
        assertNull("no menu", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(shower.isFinishing());
    }

    /** Two fingers, the first at (x, 200) and the second at (secondX, 200). */
    private static MotionEvent fingers(long down, int action, float x, float secondX) {
        // Pointer ids 0 and 1 match their indices, and both fingers sit at y 200, so the spread is
        // just the difference in x.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            coords[i].y = 200;
        }
        coords[0].x = x;
        coords[1].x = secondX;
        // Arguments after the coords are meta state, button state, x and y precision 1, device id,
        // edge flags, source and flags. The event time is taken fresh on each call, so successive
        // events move forward in time.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void picturesOfTheServerAndLocalFilesLoad() throws Exception {
        File local = File.createTempFile("picture", ".png");
        Files.copy(Paths.get("stubs/server/data/static/goods/502.png"), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Each of the two sources gets its own activity, built from its own intent.
        for (String url : new String[] {server.baseUrl() + "static/goods/503.png", "file://" + local.getAbsolutePath()}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShower.class).putExtra("url", url);
            ImageShower shower = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
            // time goes on, so that the view is laid out and the loader learns its size
            assertTrue(url, waitFor(() -> {
                // Each poll advances the looper by 50 ms so layout and loader callbacks can run,
                // and polling stops once the spinner is GONE or 10 s have passed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return shower.findViewById(R.id.pb_loading).getVisibility() == View.GONE;
            }, 10000));
            // A hidden spinner alone could also mean a failed load, so the error icon must be gone
            // and the image visible too. The url is used as the message so a failure names its
            // source.
            assertEquals(url, View.GONE, shower.findViewById(R.id.iv_error).getVisibility());
            assertEquals(url, View.VISIBLE, shower.findViewById(R.id.imageView).getVisibility());
        }
    }
}
