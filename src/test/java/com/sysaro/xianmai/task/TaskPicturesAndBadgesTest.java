/*
 * Robolectric tests of the pictures in a task's proof list and of the task badges on the personal
 * centre page. proofRows opens the detail of user task 9001 and waits for MyTaskDetailFragment's
 * view, whose list row 2 holds both the sample grid and the proof picture grid. The sample test
 * follows the started intent into ImageShower and waits for the picture to load. The chooser test
 * lays out the popup by hand before reading its two choices. The badge test adds records to the
 * store, opens MainActivity's personal centre tab and reads each badge through badge.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.ImageShower;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** A requirement's sample picture, the picture chooser of a proof, the badges of my tasks. */
public class TaskPicturesAndBadgesTest extends TaskTestBase {

    /** The proof list of the underway task 9001 (task 3: row 1 the phone number, row 2 the screenshot). */
    private ListView proofRows(TaskDetailActivityV44 detail) {
        // The detail's fragment and its view are awaited only after this window-focus call; the
        // fragment may sit inside a child fragment manager, which fragment also searches.
        detail.onWindowFocusChanged(true);
        assertTrue(await(() -> fragment(detail, MyTaskDetailFragment.class) != null
                && fragment(detail, MyTaskDetailFragment.class).getView() != null, 8000));
        return fragment(detail, MyTaskDetailFragment.class).getView().findViewById(R.id.listView);
    }

    @Test
    public void sampleOfARequirementShowsItsPicture() {
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, new Intent().putExtra("user_task_id", "9001"));
        ListView rows = proofRows(detail);
        // Row 2's sample grid must hold exactly one picture.
        GridView samples = rows.getAdapter().getView(2, null, rows).findViewById(R.id.gridView_sampleGraph);
        assertEquals(1, samples.getAdapter().getCount());
        samples.performItemClick(samples.getAdapter().getView(0, null, samples), 0, 0);

        Intent shown = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageShower.class.getName(), shown.getComponent().getClassName());
        // The picture URL is the stub server's base URL plus the sample's path.
        assertEquals(server.baseUrl() + "static/task/sample.png", shown.getStringExtra("url"));
        ImageShower shower = launch(ImageShower.class, shown);
        // The loading view turning GONE only means loading ended; the next two checks tell success
        // from failure.
        assertTrue(await(() -> shower.findViewById(R.id.pb_loading).getVisibility() == View.GONE, 10000));
        assertEquals(View.GONE, shower.findViewById(R.id.iv_error).getVisibility());
        assertEquals(View.VISIBLE, shower.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void pictureChooserOffersCameraAndAlbum() {
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, new Intent().putExtra("user_task_id", "9001"));
        ListView rows = proofRows(detail);
        GridView proof = rows.getAdapter().getView(2, null, rows).findViewById(R.id.gridView);
        proof.performItemClick(proof.getAdapter().getView(0, null, proof), 0, 0);

        PopupWindow chooser = latestPopup();
        assertTrue(chooser.isShowing());
        // laid out at the popup's size, the screen's
        View content = chooser.getContentView();
        // The popup's content is measured and laid out by hand at the popup's size, so the choice
        // list gets a real height and creates its child rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(chooser.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(chooser.getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(0, 0, chooser.getWidth(), chooser.getHeight());
        ListView choices = content.findViewById(R.id.listView);
        assertTrue(choices.getHeight() > 0);
        // Exactly two choices: child 0 is the camera and child 1 is the album.
        assertEquals(2, choices.getChildCount());
        assertEquals("相机拍摄", ((TextView) choices.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("相册选择", ((TextView) choices.getChildAt(1).findViewById(R.id.title)).getText().toString());

        // 相册选择 opens the album and closes the chooser
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // ACTION_PICK is the intent that opens the album picker.
        assertEquals(Intent.ACTION_PICK, shadowOf(detail).getNextStartedActivity().getAction());
        assertFalse(chooser.isShowing());
    }

    @Test
    public void badgesOfMyTasksCountTheUsersTasksByState() {
        synchronized (server.store) {
            // one more of the user's tasks under review, and another user's underway task
            server.store.insert("user_tasks", new LinkedHashMap<>(Map.of("task_id", 11.0, "user_id", USER_ID, "state", "3")));
            server.store.insert("user_tasks", new LinkedHashMap<>(Map.of("task_id", 12.0, "user_id", "40003", "state", "1")));
        }
        MainActivity main = launch(MainActivity.class);
        // The visible radio button shows MainActivity has finished setting up before the fourth
        // tab is clicked.
        assertTrue(await(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        main.findViewById(R.id.radioButton_4).performClick();
        // The wait holds until the personal centre's view exists and the in-review badge reads 2.
        assertTrue(await(() -> fragment(main, PersonalCenterFragmentNew.class).getView() != null
                && badge(main, R.id.redNum2).equals("2"), 10000));
        assertEquals("1", badge(main, R.id.redNum1));
        assertEquals("1", badge(main, R.id.redNum4));
        View page = fragment(main, PersonalCenterFragmentNew.class).getView();
        // Each badge is checked against the id of its direct parent, so a number shown in the
        // wrong block fails; the first argument is the failure message.
        assertEquals("进行中's badge sits in its block", R.id.ll_task_doing, ((View) page.findViewById(R.id.redNum1).getParent()).getId());
        assertEquals(R.id.ll_task_in_review, ((View) page.findViewById(R.id.redNum2).getParent()).getId());
        assertEquals(R.id.ll_task_failed, ((View) page.findViewById(R.id.redNum4).getParent()).getId());
    }

    /** The badge's number, or "" while it is hidden. */
    private static String badge(MainActivity main, int id) {
        // Reading a hidden badge as "" means text left on a hidden view never counts as a shown
        // number.
        TextView v = fragment(main, PersonalCenterFragmentNew.class).getView().findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }
}
