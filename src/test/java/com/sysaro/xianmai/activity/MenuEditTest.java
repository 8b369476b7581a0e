/*
 * Drives the menu editor MenuDragManageActivity against the store. The first test reaches it from
 * the home menu pager by reflection, removes a menu, adds one from a category and finishes, then
 * waits for the user's stored menu_ids and MainActivity's refresh flag. The other two sign in new
 * users with the default menus and check leaving the editor: after an edit left by the back key, a
 * new editor's back button closes at once; cancelling the save prompt keeps the removed menu in
 * the user's grid while it leaves its category. Grid clicks use position 3 for the add button and
 * 0 for the first menu.
 */
package com.sysaro.xianmai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import com.sysaro.xianmai.AppTestBase;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.UserMenu;
import com.sysaro.xianmai.myview.HomeBannerViewpagerV6;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The home menu pager opens the menu editor; an added and a removed menu are saved for the user. */
public class MenuEditTest extends AppTestBase {

    @Test
    public void editorShowsTheUsersMenusAndSavesTheChange() throws Exception {
        Map<String, Object> user;
        // Lookup and login run under the store lock; the row is kept so savedIds can read it
        // later.
        synchronized (server.store) {
            user = server.store.find("users", "mobile", "13800001001");
            Account.setToken(server.store.login(user));
        }
        MainActivity main = launch(MainActivity.class);
        // shown from the layout at once; its menus come with the home data, which also hands it the activity it starts from
        assertTrue("home menu pager", waitFor(() -> pager(main) != null && pager(main).isShown() && pager(main).getAdapter() != null && pager(main).getAdapter().getCount() > 0, 10000));
        // the pager's own way into the menu editor; no view of the V6 pager calls it, so it is called directly
        Method open = HomeBannerViewpagerV6.class.getDeclaredMethod("goMenuDragManageActivity");
        // setAccessible lets the reflective call reach the method whatever its access.
        open.setAccessible(true);
        open.invoke(pager(main));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MenuDragManageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(155, started.requestCode);

        // The editor is built from the intent the pager started, so whatever the pager put in it
        // reaches the editor.
        MenuDragManageActivity editor = Robolectric.buildActivity(MenuDragManageActivity.class, started.intent).setup().get();
        GridView mine = editor.findViewById(R.id.gridview);
        // Four items: three default menus and the add button after them.
        assertTrue("the user's default menus and the add button", waitFor(() -> mine.getCount() == 4, 10000));
        assertEquals("任务大厅", ((UserMenu) mine.getItemAtPosition(0)).getName());

        mine.performItemClick(null, 3, 3);          // the add button starts editing
        mine.performItemClick(null, 0, 0);          // removes 任务大厅
        ExpandableListView cates = editor.findViewById(R.id.expandableListView);
        // Child 0 of group 1 is a grid of that category's menus; getChildView is called directly,
        // so the group needs no expansion or layout.
        View grid = cates.getExpandableListAdapter().getChildView(1, 0, true, null, cates);
        ListAdapter mineCate = ((GridView) grid.findViewById(R.id.gv_item_cate_child)).getAdapter();
        // A view is built for the last entry of that grid so its icon can be clicked.
        View coupon = mineCate.getView(mineCate.getCount() - 1, null, cates);
        coupon.findViewById(R.id.icon_img).performClick();   // adds 我的优惠券
        // Runs the main looper so the addition is in place before finishing.
        idle();
        editor.findViewById(R.id.tv_finish).performClick();

        // One removal and one addition leave three ids, in stored order; polled because the save
        // is a server call.
        assertTrue("saved on the server", waitFor(() -> "2,3,4".equals(savedIds(user)), 10000));
        // A static flag, polled because it is set only once the save reply is handled.
        assertTrue("the reply is handled", waitFor(() -> MainActivity.isRefreshMenuBack, 10000));
    }

    @Test
    public void backAfterLeavingAnEditWithTheBackKeyClosesTheEditor() {
        // A new mobile for each test, so a save in one test cannot change another's default grid.
        signInNewUser("13900000941");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MenuDragManageActivity.class);
        MenuDragManageActivity editor = Robolectric.buildActivity(MenuDragManageActivity.class, open).setup().get();
        GridView mine = editor.findViewById(R.id.gridview);
        assertTrue(waitFor(() -> mine.getCount() == 4, 10000));
        mine.performItemClick(null, 3, 3);          // the add button starts editing
        editor.onBackPressed();                     // the system back key leaves the editor
        // onBackPressed must finish the editor even while an edit was started.
        assertTrue(editor.isFinishing());

        // A second editor from the same intent checks that edit mode from the first does not carry
        // over into it.
        MenuDragManageActivity again = Robolectric.buildActivity(MenuDragManageActivity.class, open).setup().get();
        GridView mineAgain = again.findViewById(R.id.gridview);
        assertTrue(waitFor(() -> mineAgain.getCount() == 4, 10000));
        again.findViewById(R.id.rl_back).performClick();
        assertTrue("nothing edited: back leaves without asking to save", again.isFinishing());
    }

    @Test
    public void cancellingTheSaveLeavesTheRemovedMenuOnlyInTheUsersGrid() {
        signInNewUser("13900000942");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MenuDragManageActivity.class);
        MenuDragManageActivity editor = Robolectric.buildActivity(MenuDragManageActivity.class, open).setup().get();
        GridView mine = editor.findViewById(R.id.gridview);
        assertTrue(waitFor(() -> mine.getCount() == 4, 10000));
        mine.performItemClick(null, 3, 3);          // the add button starts editing
        mine.performItemClick(null, 0, 0);          // removes 任务大厅: it goes back to its category
        editor.findViewById(R.id.rl_back).performClick();
        // popupWindowTip is the prompt back opened; its cancel button declines the save.
        editor.popupWindowTip.getContentView().findViewById(R.id.cancel).performClick();   // do not save

        // The removed menu is back at position 0 once the save is declined.
        assertEquals("任务大厅", ((UserMenu) mine.getItemAtPosition(0)).getName());
        assertTrue("not in its category any more", waitFor(() -> !inCategories(editor, "任务大厅"), 10000));
    }

    /** A user of its own, with the default menus. */
    private static void signInNewUser(String mobile) {
        synchronized (server.store) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("mobile", mobile);
            server.store.insert("users", u);
            // Logged in right after insert, so the token belongs to this new row.
            Account.setToken(server.store.login(u));
        }
    }

    /** Whether a category of the editor lists a menu of this name. */
    private static boolean inCategories(MenuDragManageActivity editor, String name) {
        ExpandableListView cates = editor.findViewById(R.id.expandableListView);
        // Each group is checked through its child 0, the grid holding that group's menus.
        for (int g = 0; g < cates.getExpandableListAdapter().getGroupCount(); g++) {
            View grid = cates.getExpandableListAdapter().getChildView(g, 0, true, null, cates);
            ListAdapter menus = ((GridView) grid.findViewById(R.id.gv_item_cate_child)).getAdapter();
            for (int i = 0; i < menus.getCount(); i++) {
                if (name.equals(((UserMenu) menus.getItem(i)).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The menu ids stored for the user, as "2,3,4". */
    private static String savedIds(Map<String, Object> user) {
        synchronized (server.store) {
            Object ids = user.get("menu_ids");
            // A missing or non-list value gives "", which never matches, so a caller's wait goes
            // on; each id goes through intValue so a stored 2.0 prints as 2.
            return ids instanceof List ? ((List<?>) ids).stream().map(i -> String.valueOf(((Number) i).intValue()))
                    .collect(Collectors.joining(",")) : "";
        }
    }

    private static HomeBannerViewpagerV6 pager(MainActivity main) {
        // Null until the home page is attached, so a waiting condition retries instead of
        // throwing.
        if (main.homePage == null || !main.homePage.isAdded()) {
            return null;
        }
        for (Fragment f : main.homePage.getChildFragmentManager().getFragments()) {
            // The first child fragment whose view contains viewPager_menu supplies the pager.
            if (f.getView() != null && f.getView().findViewById(R.id.viewPager_menu) != null) {
                return f.getView().findViewById(R.id.viewPager_menu);
            }
        }
        return null;
    }
}
