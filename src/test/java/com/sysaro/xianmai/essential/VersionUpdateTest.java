/*
 * Runs the app-update flow against the stub server. Launching MainActivity queues
 * ConfigurationService, which is built by hand, and the test waits for MyDialog.versionDialog with
 * the server's notes. Tapping its confirm button queues DownloadService, which is run and must
 * write exactly the bytes the server serves.
 */
package com.sysaro.xianmai.essential;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A newer version on the server is offered in the update dialog and DownloadService fetches it. */
public class VersionUpdateTest extends AppTestBase {

    /**
     * Static state outlives a test, so it is reset here: a fresh AccountInfo, no leftover dialog,
     * and isFinish cleared so the download wait cannot pass on a stale true.
     */
    @Before
    public void fresh() {
        Account.setAccountInfo(new AccountInfo());
        MyDialog.versionDialog = null;
        DownloadService.isFinish = false;
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // Robolectric does not run services that an activity starts, so the intent MainActivity
        // queued is taken and the service is created by hand.
        Robolectric.buildService(ConfigurationService.class, started(main, ConfigurationService.class)).create();
        // Polled for up to 10000 ms, since the dialog shows only after the configuration answer
        // arrives.
        assertTrue("update dialog", waitFor(() -> MyDialog.versionDialog != null && MyDialog.versionDialog.isShowing(), 10000));
        TextView message = MyDialog.versionDialog.getContentView().findViewById(R.id.content);
        assertEquals("修复已知问题，优化体验", message.getText().toString());

        Button update = MyDialog.versionDialog.getContentView().findViewById(R.id.confirm1);
        assertEquals("the download button shows its word", "立即更新", update.getText().toString());
        update.performClick();
        // The click only queues the start; taking it here also drops any services queued before
        // it.
        Intent download = started(main, DownloadService.class);
        assertEquals(server.baseUrl() + "api/download_apk", DownloadService.url);
        // startCommand(0, 1) passes flags 0 and start id 1, which begins the download that later
        // sets isFinish.
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        assertTrue("downloaded", waitFor(() -> DownloadService.isFinish, 10000));
        File apk = DownloadService.getApkFile(service);
        // A byte-for-byte match with the file the stub server serves, read from a path relative to
        // the working directory.
        assertArrayEquals("the served file", Files.readAllBytes(Paths.get("stubs/server/data/static/update_2.apk")),
                Files.readAllBytes(apk.toPath()));
    }

    /**
     * Drains the activity's started-service queue until an intent's component class equals type.
     * Skipped intents are lost, and an empty queue fails with an AssertionError naming the type.
     */
    private static Intent started(MainActivity main, Class<?> type) {
        Intent started;
        while ((started = shadowOf(main).getNextStartedService()) != null) {
            if (type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }
}
