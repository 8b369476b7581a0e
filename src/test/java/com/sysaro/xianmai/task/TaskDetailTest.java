package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.essential.EaseUI;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.qrcode.ScanCodeActivity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** A task's detail shows its title, steps and reward; "领取任务" signs the user up. */
public class TaskDetailTest extends TaskTestBase {

    @Test
    public void detailShowsTaskAndSignUpCreatesRecord() {
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, new Intent().putExtra("id", "2"));
        detail.onWindowFocusChanged(true);
        TextView title = detail.findViewById(R.id.taskTitle);
        assertTrue(await(() -> "公众号关注任务2".contentEquals(title.getText()), 5000));
        assertTrue(await(() -> fragment(detail, TaskDetailFragment.class) != null
                && fragment(detail, TaskDetailFragment.class).getView() != null, 5000));
        TaskDetailFragment page = fragment(detail, TaskDetailFragment.class);
        TextView button = page.getView().findViewById(R.id.submitText);
        assertEquals("领取任务", button.getText().toString());
        // the first step row under the list's header
        ListView steps = page.getView().findViewById(R.id.listView);
        WebView step = steps.getAdapter().getView(1, null, steps).findViewById(R.id.summary);
        assertEquals("下载并打开应用", shadowOf(step).getLastLoadDataWithBaseURL().data);

        page.getView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> !myTasks("2").isEmpty(), 5000));
        List<Map<String, Object>> mine = myTasks("2");
        assertEquals("1", String.valueOf(mine.get(0).get("state")));
        assertTrue(Store.same(server.store.find("tasks", "id", "2").get("times"), 19));
        // the app's 2 s success toast closes before the next test
        assertTrue(await(() -> !latestPopup().isShowing(), 5000));
    }

    /** On a phone, from the hall as the home's 任务大厅 opens it, a task is claimed, every proof row scrolls into view under the detail, and the proof goes to review. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void claimedTaskTakesItsProofWithEveryRowInView() throws Exception {
        // the user scrolls by touch: in touch mode the page holds no selected row, which each layout pass would scroll back into view
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, new Intent().putExtra("url", "xm://xianmai?position=task"));
        assertTrue(await(() -> find(hall.getWindow().getDecorView(), "应用下载体验任务1") != null, 8000));
        clickable(find(hall.getWindow().getDecorView(), "应用下载体验任务1")).performClick();
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, shadowOf(hall).getNextStartedActivity());
        detail.onWindowFocusChanged(true);
        View screen = detail.getWindow().getDecorView();
        assertTrue(await(() -> find(screen, "领取任务") != null, 8000));
        clickable(find(screen, "领取任务")).performClick();
        assertTrue(await(() -> !myTasks("1").isEmpty() && find(screen, "提交任务") != null && find(screen, "完成截图") != null, 8000));

        // the proof's rows, each shown whole as the page scrolls; the row's own 提交 stays hidden
        ListView page = fragment(detail, TaskDetailFragment.class).getView().findViewById(R.id.listView);
        // the proof drawn on top in the page's footer (a page rebuilt after the claim holds the earlier one under it)
        ViewGroup content = fragment(detail, TaskDetailFragment.class).getView().findViewById(R.id.content);
        ListView proof = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.listView);
        for (String row : new String[] {"任务详情", "注册手机号", "完成截图", "示例图"}) {
            scrollIntoView(page, find(proof, row));
        }
        assertNull(find(proof, "提交"));

        ((EditText) ((View) find(proof, "注册手机号").getParent()).findViewById(R.id.value)).setText("13900000402");
        GridView slot = proof.findViewById(R.id.gridView);
        scrollIntoView(page, slot.getChildAt(0));
        slot.performItemClick(slot.getChildAt(0), 0, 0);
        ListView choices = latestPopup().getContentView().findViewById(R.id.listView);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));

        clickable(find(screen, "提交任务")).performClick();
        clickable(find(latestPopup().getContentView(), "确认提交")).performClick();
        assertTrue(await(() -> "3".equals(String.valueOf(myTasks("1").get(0).get("state"))), 8000));
        Map<?, ?> given = (Map<?, ?>) myTasks("1").get(0).get("proof");
        assertEquals("13900000402", given.get("r11"));
        assertEquals(1, ((List<?>) given.get("r12")).size());

        // my tasks open on 审核中, which the tab strip shows checked
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null && next[0].getComponent() != null
                && MyTaskActivity.class.getName().equals(next[0].getComponent().getClassName()), 5000));
        MyTaskActivity mine = launch(MyTaskActivity.class, next[0]);
        mine.onWindowFocusChanged(true);
        RadioButton review = mine.findViewById(R.id.radioButton_1);
        assertTrue(await(() -> review.isChecked() && find(mine.getWindow().getDecorView(), "应用下载体验任务1") != null, 8000));
        assertTrue(review.getWidth() > 0 && review.isShown());
    }

    /** From the app's start, a task's 分享 → 分享图片 gives a poster whose QR code, read by the scan screen, opens that task's detail. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void taskSharedAsPictureGivesPosterWhoseCodeOpensTheTask() throws Exception {
        MainActivity.jumpHome = false;
        MainActivity main = launch(MainActivity.class);
        View home = main.getWindow().getDecorView();
        assertTrue(await(() -> find(home, "任务大厅") != null, 10000));
        clickable(find(home, "任务大厅")).performClick();
        GuidanceActivity guide = launch(GuidanceActivity.class, shadowOf(main).getNextStartedActivity());
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, shadowOf(guide).getNextStartedActivity());
        assertTrue(await(() -> find(hall.getWindow().getDecorView(), "公众号关注任务2") != null, 8000));
        clickable(find(hall.getWindow().getDecorView(), "公众号关注任务2")).performClick();
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, shadowOf(hall).getNextStartedActivity());
        detail.onWindowFocusChanged(true);
        View screen = detail.getWindow().getDecorView();
        assertTrue(await(() -> find(screen, "领取任务") != null && find(screen, "分享") != null, 8000));
        clickable(find(screen, "分享")).performClick();
        idle();
        // the sheet is the shown dialog that holds 分享图片: the home page left behind shows its own dialogs when their replies come
        View[] sheet = new View[1];
        assertTrue(await(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && find(shown.getWindow().getDecorView(), "分享图片") != null) {
                    sheet[0] = shown.getWindow().getDecorView();
                }
            }
            return sheet[0] != null;
        }, 3000));
        clickable(find(sheet[0], "分享图片")).performClick();
        assertTrue(await(() -> EaseUI.shareDataByteArray != null, 8000));
        String title = String.valueOf(server.store.find("tasks", "id", "2").get("title"));
        View poster = detail.findViewById(R.id.sharePop);
        assertTrue(poster.isShown() && find(poster, title) != null);

        // the poster the app hands to the share sheet, held before the scan screen's camera
        byte[] png = EaseUI.shareDataByteArray;
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        ScanCodeActivity scan = scan(picture.getWidth(), picture.getHeight(), (x, y) -> {
            int c = picture.getPixel(x, y);
            return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        });
        GuidanceActivity link = launch(GuidanceActivity.class, shadowOf(scan).getNextStartedActivity());
        TaskDetailActivityV44 opened = launch(TaskDetailActivityV44.class, shadowOf(link).getNextStartedActivity());
        opened.onWindowFocusChanged(true);
        TextView shown = opened.findViewById(R.id.taskTitle);
        assertTrue(await(() -> title.contentEquals(shown.getText()), 5000));
    }

    /** Scrolls the page until the row's top reaches the page's top, where the row shows, whole or filling the page. */
    private static void scrollIntoView(ListView page, View row) {
        int[] at = new int[2];
        int[] top = new int[2];
        row.getLocationOnScreen(at);
        page.getLocationOnScreen(top);
        page.scrollListBy(at[1] - top[1]);
        Rect shown = new Rect();
        assertTrue(await(() -> row.getGlobalVisibleRect(shown) && shown.height() == Math.min(row.getHeight(), page.getHeight()), 3000));
    }
}
