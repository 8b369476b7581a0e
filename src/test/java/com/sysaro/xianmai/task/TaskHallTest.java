/*
 * Robolectric tests of the task hall and task search screens, each run against the stub server as
 * the user signed in by TaskTestBase. Each test launches a screen through launch, then polls with
 * await, which moves the main looper forward until a condition holds or the time runs out. Task
 * titles are read from the adapter's TaskInfo40 items, not from views. The tests cover the first
 * page and load-more, the tab strip switching the ViewPager page, the filter popup and its confirm
 * button, and a search by keyword.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLVAdapter;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The task hall (scheme link "赚钱/任务") lists the open tasks by tag, pages, and searches. */
public class TaskHallTest extends TaskTestBase {

    /**
     * Reads the title from the adapter's data item i, so it works for rows not on screen too; the
     * cast fails with ClassCastException unless the list uses TaskHallLVAdapter.
     */
    private static String title(RecyclerView list, int i) {
        return ((TaskInfo40) ((TaskHallLVAdapter) list.getAdapter()).getItem(i)).getTitle();
    }

    @Test
    public void hallListsFirstTagAndLoadsNextPage() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?action=task&id=1"));
        // A count of at least 10 means the first page of 10 has arrived; the null checks cover the
        // time before the list view and its adapter exist.
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        assertEquals("应用下载体验任务1", title(list, 0));

        // 24 open tasks, 10 a page: loading more appends the second page
        ((SmartRefreshLayout) hall.findViewById(R.id.refresh_view)).autoLoadMore();
        // At 20 or more items the second page has been appended, so index 10 is the first task of
        // page two (items 0 to 9 are page one).
        assertTrue(await(() -> list.getAdapter().getItemCount() >= 20, 8000));
        assertEquals("小程序注册任务11", title(list, 10));
    }

    /**
     * The qualifiers fix a 360x640dp xxhdpi screen, so the widths and positions checked below come
     * from a real layout size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTabOpensItsListWhosePricesReadInOneRow() {
        // The edit is made while holding the store's lock, as every other store access in these
        // tests is; a bounty of 6.60 gives a price with both a whole part and a fraction part to
        // split.
        synchronized (server.store) {
            server.store.find("tasks", "id", "2").put("bounty", "6.60");
        }
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, new Intent());
        // The whole window is searched, because the task titles lie inside the pager's pages and
        // not inside the strip.
        View root = hall.getWindow().getDecorView();
        View strip = hall.findViewById(R.id.rv_tab);
        assertTrue(await(() -> find(root, "应用下载体验任务1") != null && find(strip, "简单") != null, 8000));
        // the strip's tabs lie side by side on the screen
        for (String tab : new String[]{"推荐", "高价", "简单"}) {
            Rect r = new Rect();
            // The tab name is the assertion message; getGlobalVisibleRect returns false for a view
            // that is not on screen, and a zero width would mean it is squeezed out.
            assertTrue(tab, find(strip, tab).getGlobalVisibleRect(r) && r.width() > 0);
        }

        // 高价 opens the list of its tag (task 2 first), priced in one row: 6 . 60
        clickable(find(strip, "高价")).performClick();
        ViewPager pages = hall.findViewById(R.id.rv_content);
        // Item 1 is 高价, the second tab in strip order; the test waits until both the page switch
        // and that page's own list are in place.
        assertTrue(await(() -> pages.getCurrentItem() == 1 && find(page(pages), "公众号关注任务2") != null, 8000));
        // Task 1 missing from this page shows that the page lists only its own tag's tasks and not
        // the first tab's list.
        assertEquals(null, find(page(pages), "应用下载体验任务1"));
        View card = find(page(pages), "公众号关注任务2");
        // Climbs from the title's view to the first ancestor that holds the bounty view, which is
        // the task's card; the three price parts are looked up under that card.
        while (card.findViewById(R.id.bounty) == null) {
            card = (View) card.getParent();
        }
        TextView big = card.findViewById(R.id.tv_big), point = card.findViewById(R.id.tv_point), small = card.findViewById(R.id.tv_small);
        // The three parts joined must read 6.60, for example "6" + "." + "60".
        assertEquals("6.60", "" + big.getText() + point.getText() + small.getText());
        assertTrue(big.isShown() && point.isShown() && small.isShown() && big.getWidth() > 0);
        // Equal tops and, on the next line, left-to-right edges that do not overlap show the parts
        // sit in a single row in order.
        assertTrue(big.getTop() == point.getTop() && point.getTop() == small.getTop());
        assertTrue(big.getRight() <= point.getLeft() && point.getRight() <= small.getLeft());

        clickable(find(strip, "简单")).performClick();
        // Item 2 is the third tab, 简单; task 2 missing shows the page no longer shows the 高价 list.
        assertTrue(await(() -> pages.getCurrentItem() == 2 && find(page(pages), "小程序注册任务3") != null, 8000));
        assertEquals(null, find(page(pages), "公众号关注任务2"));
    }

    /** The pager's page of its current item (pages lie side by side, one pager width each). */
    private static View page(ViewPager pages) {
        // Matches pages by their left offset, not by child index; with a pager 1080 px wide and
        // current item 2, the page whose left is 2160 is returned, and null comes back if none has
        // been laid out there yet.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void filterPanelNarrowsTheListToCategoryAndPlatform() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, new Intent());
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        // the panel starts on the first category (下载注册) and the first platform (安卓)
        hall.findViewById(R.id.btn_select).performClick();
        // laid out at the popup's size, the sliding panel holds the grids and 确定
        View content = latestPopup().getContentView();
        // Measuring and laying out by hand at the popup's exact size gives the panel real sizes;
        // without this its height stays 0 and the check below fails.
        content.measure(View.MeasureSpec.makeMeasureSpec(latestPopup().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(latestPopup().getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(0, 0, latestPopup().getWidth(), latestPopup().getHeight());
        ViewGroup panel = content.findViewById(R.id.ll_list);
        // A height above 0 and at least one bound grid child show that the panel was really laid
        // out with its contents.
        assertTrue(panel.getHeight() > 0 && ((RecyclerView) panel.findViewById(R.id.recyclerView)).getChildCount() > 0);
        // Confirming applies the default picks, the first category and the first platform.
        panel.findViewById(R.id.confirm).performClick();
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        // The first load already had more than 5 items, so it is the title at index 1 that shows
        // the filtered list has replaced it.
        assertTrue(await(() -> list.getAdapter().getItemCount() > 5 && "游戏试玩任务7".equals(title(list, 1)), 8000));
        assertEquals("应用下载体验任务1", title(list, 0));
        assertEquals("新闻阅读任务22", title(list, 5));
    }

    /** With the panel's category turned off, only the platform 安卓 filters: loading more goes on with that list (18 Android tasks). */
    @Test
    public void platformFilteredListLoadsItsNextPageFiltered() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, new Intent());
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        hall.findViewById(R.id.btn_select).performClick();
        View content = latestPopup().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(latestPopup().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(latestPopup().getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(0, 0, latestPopup().getWidth(), latestPopup().getHeight());
        ViewGroup panel = content.findViewById(R.id.ll_list);
        // 下载注册 off, 安卓 stays on
        ((RecyclerView) panel.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        panel.findViewById(R.id.confirm).performClick();
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        // Exactly 10 items is one full filtered page, and index 4 must be task 6.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10 && "新闻阅读任务6".equals(title(list, 4)), 8000));

        ((SmartRefreshLayout) hall.findViewById(R.id.refresh_view)).autoLoadMore();
        // With 18 Android tasks in all, the second filtered page brings the count to 18.
        assertTrue(await(() -> list.getAdapter().getItemCount() >= 18, 8000));
        // Each of the 18 rows is looked up in the store by its title, which also serves as the
        // failure message, and must have platform android; this relies on titles being unique in
        // the tasks table.
        for (int i = 0; i < 18; i++) {
            assertEquals(title(list, i), "android", server.store.find("tasks", "title", title(list, i)).get("platform"));
        }
    }

    @Test
    public void searchByWordShowsMatchingTasks() {
        TaskSearchActivity search = launch(TaskSearchActivity.class);
        // The test waits for the hot-words request so the screen's startup load is done before the
        // search text is typed.
        assertTrue(await(() -> called("api/taskshotwords"), 5000));
        ((EditText) search.findViewById(R.id.search)).setText("问卷");
        // The tool view starts the search with the typed word.
        search.findViewById(R.id.tool).performClick();
        RecyclerView list = search.findViewById(R.id.listView);
        // At least 3 results: index 0 must be task 4 and index 2 task 20.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3, 8000));
        assertEquals("问卷填写任务4", title(list, 0));
        assertEquals("问卷填写任务20", title(list, 2));
    }
}
