package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** An underway task takes its proof (a text and a screenshot from the album) and goes to review. */
public class SubmitProofTest extends TaskTestBase {

    @Test
    public void proofWithTextAndScreenshotIsSubmitted() throws Exception {
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, new Intent().putExtra("user_task_id", "9001"));
        detail.onWindowFocusChanged(true);
        assertTrue(await(() -> fragment(detail, MyTaskDetailFragment.class) != null
                && fragment(detail, MyTaskDetailFragment.class).getView() != null, 8000));
        MyTaskDetailFragment proof = fragment(detail, MyTaskDetailFragment.class);
        ListView rows = proof.getView().findViewById(R.id.listView);

        // row 1 of the requirements: the phone number, typed into its row
        ((EditText) rows.getAdapter().getView(1, null, rows).findViewById(R.id.value)).setText("13900000401");

        // row 2: a screenshot the run makes, handed back by the album picker
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        proof.addImage(2, 0);
        proof.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));

        proof.onSubmit("300");
        latestPopup().getContentView().findViewById(R.id.confirm).performClick();

        Map<String, Object> record = server.store.find("user_tasks", "id", "9001");
        assertTrue(await(() -> "3".equals(String.valueOf(record.get("state"))), 8000));
        Map<?, ?> given = (Map<?, ?>) record.get("proof");
        assertEquals("13900000401", given.get("r31"));
        assertEquals(1, ((List<?>) given.get("r32")).size());
        // the app's 2 s success toast closes before the next test
        assertTrue(await(() -> !latestPopup().isShowing(), 5000));
    }

    /** A proof under review (9002, task 5): a tap on its picture cell, whose picture the server has not given back, keeps the screen. */
    @Test
    public void tapOnTheProofPictureOfATaskUnderReviewKeepsTheScreen() {
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, new Intent().putExtra("user_task_id", "9002"));
        detail.onWindowFocusChanged(true);
        assertTrue(await(() -> fragment(detail, MyTaskDetailFragment.class) != null
                && fragment(detail, MyTaskDetailFragment.class).getView() != null, 8000));
        ListView rows = fragment(detail, MyTaskDetailFragment.class).getView().findViewById(R.id.listView);

        // row 2 of the requirements: the screenshot, shown read-only
        GridView given = rows.getAdapter().getView(2, null, rows).findViewById(R.id.oldGridView);
        assertEquals(1, given.getAdapter().getCount());
        given.performItemClick(given.getAdapter().getView(0, null, given), 0, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
