package com.sysaro.xianmai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.essential.ConfigurationService;
import com.sysaro.xianmai.qrcode.ScanCodeActivity;
import com.sysaro.xianmai.stub.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** Runs the app under Robolectric against the backend stand-in, pointed at by the "server_url" setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A new default EventBus a test: screens of earlier tests stay registered on the old one. */
    @Before
    public void resetEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void pointAppAtServer() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", server.baseUrl()).commit();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        idle();
        return c.get();
    }

    /** Creates the ConfigurationService that the activity started (Robolectric runs no service by itself): the settings come with it. */
    protected static void startConfigurationService(Activity main) {
        Intent service;
        do {
            service = shadowOf(main).getNextStartedService();
            assertNotNull("ConfigurationService started", service);
        } while (!ConfigurationService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(ConfigurationService.class, service).create();
    }

    /** From the app's main screen, taps a home icon link that the stand-in's home_ads hold for this tap: the intent it starts for GuidanceActivity. */
    protected Intent tapHomeLink(String title, String url) {
        Map<String, Object> icon = new HashMap<>(Map.of("id", "205", "position", "icon", "title", title,
                "image", "static/home/icon_task.png", "url", url, "sort", 5));
        server.store.table("home_ads").add(icon);
        try {
            MainActivity main = launch(MainActivity.class);
            View root = main.getWindow().getDecorView();
            assertTrue(waitFor(() -> find(root, title) != null, 10000));
            clickable(find(root, title)).performClick();
            Intent next;
            do {
                next = shadowOf(main).getNextStartedActivity();
            } while (!GuidanceActivity.class.getName().equals(next.getComponent().getClassName()));
            return next;
        } finally {
            server.store.table("home_ads").remove(icon);
        }
    }

    /** Holds a picture of w x h (its luminance at x, y) before the scan screen's back camera, as an NV21 frame: the scan screen, once it has started what it read. */
    protected ScanCodeActivity scan(int w, int h, IntBinaryOperator luminance) {
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                frame[y * w + x] = (byte) luminance.applyAsInt(x, y);
            }
        }
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ScanCodeActivity scan = launch(ScanCodeActivity.class);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(w, h);
        camera.setParameters(parameters);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onPreviewFrame(frame, camera);
        assertTrue(waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null, 5000));
        return scan;
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's background HTTP work run until the condition holds. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    /** A list row as the list binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The view itself, or its nearest parent that takes taps. */
    protected static View clickable(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown text view of exactly this text under the view, or null. */
    protected static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
