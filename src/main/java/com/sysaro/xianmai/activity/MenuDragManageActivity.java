/*
 * Lets the user view, reorder, remove and add the shortcut menus shown on the home page, with the
 * chosen menus in a draggable grid and the remaining menus grouped by category in an expandable
 * list. A pull-to-refresh request (what 0) fetches a HomeMenuBean, and refreshData copies it into
 * the grid list, a saved snapshot and the category lists. Tapping the trailing add tile (id -11)
 * or long-pressing enters edit mode, which removes that tile; taps then return menus to their
 * category, and DragAddEven events move menus into the grid. Finishing or confirming the back
 * prompt compares the grid with the snapshot and, if it differs, posts the list as JSON (what 1);
 * success commits the snapshot, failure restores it, and both re-append the add tile.
 */
package com.sysaro.xianmai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.http.AbRequestParams;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sysaro.xianmai.EventBusBean.RefreshHomePage;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.CateMenu;
import com.sysaro.xianmai.bean.HomeMenuBean;
import com.sysaro.xianmai.bean.UserMenu;
import com.sysaro.xianmai.bean.VideoCatData;
import com.sysaro.xianmai.drag.adapter.MenuParentAdapter;
import com.sysaro.xianmai.drag.adapter.UserMenuAdapter;
import com.sysaro.xianmai.drag.cache.AppContext;
import com.sysaro.xianmai.drag.call.DragCallback;
import com.sysaro.xianmai.drag.call.DragForScrollView;
import com.sysaro.xianmai.drag.call.DragGridView;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.even.DragAddEven;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.HintCenter;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.utils.MyToastUtilts;
import com.sysaro.xianmai.utils.NoDoubleClickListener;
import com.sysaro.xianmai.video.VideoGuideDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 首页菜单管理
* */
public class MenuDragManageActivity extends BaseOfFragmentActivity implements View.OnClickListener {

    @BindView(R.id.gridview)
    DragGridView dragGridView;//拖拽网格视图
    @BindView(R.id.drag_scrollview)
    DragForScrollView dragForScrollView;
    @BindView(R.id.refreshTwoList_view)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tv_cancle_1)
    TextView tv_cancel;//取消
    @BindView(R.id.iv_back_1)
    ImageView iv_back;//返回
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;//返回
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;//老师学员那一栏

    @BindView(R.id.tv_drag_tip3)
    TextView tv_drag_tip3;//操作教程

    /**
     * Has no BindView annotation and is looked up with findViewById in onCreate, so it is null
     * until then.
     */
    TextView   tv_finish     ;//完成
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.ll_root_title_drag)
    LinearLayout       ll_root_title;
    private Context mContext;


    private UserMenuAdapter userMenuAdapter;

    /**
     * Holds the save prompt opened from the back button; the cancel and confirm branches of
     * onClick act only while it is showing.
     */
    PopupWindow popupWindowTip;      //提示弹出框
    private Unbinder unbinder;
    /**
     * Static, so the value outlives this activity instance, and onCreate resets it to false. While
     * true, userMenuList lacks the trailing add tile.
     */
    public static boolean isEdit = false;// 是否编辑中
    /**
     * Backs userMenuAdapter directly, so each change here is followed by a notify call. Outside
     * edit mode its last element is the placeholder with id -11.
     */
    private ArrayList<UserMenu> userMenuList      = new ArrayList<>();//常用功能集合
    /**
     * Snapshot of the last loaded or saved menus, never holding the placeholder; isSave compares
     * against it, and cancel or a failed save restore from it.
     */
    private ArrayList<UserMenu> userMenuListFirst = new ArrayList<>();//第一次进入
    /**
     * Categories actually shown as groups: only those whose list is non-empty.
     */
    private List <CateMenu>     cateMenus         = new ArrayList <>();
    /**
     * Every category from the last load, empty ones included, so delUserMenu can return a menu to
     * a category that is currently hidden.
     */
    private List <CateMenu>     cateMenusSerTemp  = new ArrayList <>();
    private MenuParentAdapter menuParentAdapter;
    HomeMenuBean homeMenuBean = new HomeMenuBean();

    /**
     * Set while data is being loaded; grid clicks and long clicks are ignored while it is true.
     */
    boolean isRefreshing = false;
    /**
     * Blocks a second save while a save request is pending; cleared on each save outcome and when
     * there is nothing to save.
     */
    boolean isSaving     = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_drag_manage);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mContext    = this;
        // Reset here because isEdit is static and may still be true from an earlier instance.
        isEdit = false;
        tv_finish = findViewById(R.id.tv_finish);//完成
        OtherStatic.setNavigationBarLucency(getActivity(), ll_root_title);//设置虚拟按键颜色
        OtherStatic.changStatusIconCollor(getActivity(), true);
        initView();
        initData();
        // Cleared on entry; a successful save or a failed load sets it to true.
        MainActivity.isRefreshMenuBack = false;

    }


    /**
     * Replaces all list state from a freshly loaded bean. Example: with user menus [A,B] the grid
     * shows [A,B,add] while the snapshot holds [A,B].
     */
    public void refreshData(HomeMenuBean homeMenuBean) {
        if (homeMenuBean==null){return;}
        isRefreshing = true;

        // Kept unfiltered so empty categories remain available to delUserMenu.
        cateMenusSerTemp.clear();
        cateMenusSerTemp.addAll(homeMenuBean.getCate_menu());

        userMenuList.clear();
        userMenuList.addAll(homeMenuBean.getUser_menu());

        userMenuListFirst.clear();
        userMenuListFirst.addAll(homeMenuBean.getUser_menu());
        // The add tile is a synthetic UserMenu with id -11; the grid click listener recognises it
        // by that id.
        UserMenu userMenu = new UserMenu();
        userMenu.setId(-11);
        userMenu.setName("添加常用功能");
        userMenuList.add(userMenu);

        if (userMenuAdapter != null){
            userMenuAdapter.notifyDataSetChanged();
        }

        // Only categories with at least one menu become groups in the expandable list.
        cateMenus.clear();
        for(CateMenu cate : homeMenuBean.getCate_menu()){
            if (cate.getList() != null && !cate.getList().isEmpty()&&cate.getList().size()>0 ) {
                cateMenus.add(cate);
            }
        }
        if (menuParentAdapter != null){
            menuParentAdapter.notifyDataSetChanged();
        }

        // Every group is expanded after each data change so no category appears collapsed.
        for(int i=0;i<cateMenus.size();i++) {
            expandableListView.expandGroup(i);
        }
        isRefreshing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.rl_back,R.id.tv_drag_tip3})
    public void onClick(View v) {

        switch (v.getId()) {

            /*左上角三种状态   1、返回首页   2、恢复之前数据并恢复原来状态  3、弹窗  根据实际判断，看是否改变了排列   不变 执行1  改变 执行3*/
            case R.id.tv_drag_tip3://操作教程
                // Needs a loaded bean with a non-empty video link; otherwise only a toast is
                // shown.
                if (homeMenuBean != null && !TextUtils.isEmpty(homeMenuBean.getVideo_link())) {
                    goVideoGuideDetailActivity(getActivity(),homeMenuBean.getVideo_link());
                }else {
                    Hint.showToast(mContext,"视频链接为空",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_back:

                // With unsaved changes the prompt is shown and edit mode continues until cancel or
                // confirm is chosen; without changes edit mode ends here and the add tile removed
                // on entering edit is appended again.
                if (isEdit){//编辑状态，提示弹框
                    if (isSave()){//有变化
                        // The cancel and confirm cases below handle this prompt's buttons.
                        popupWindowTip = MyDialog.popupDialog(this, this, "提示", "是否保存已编辑的内容", "取消", "保存", false, false);
                    }else {//没变化
                        updateView(false);
                        isEdit = false;

                        UserMenu userMenu = new UserMenu();
                        userMenu.setId(-11);
                        userMenu.setName("添加常用功能");
                        userMenuList.add(userMenu); //末尾加回添加按钮
                        userMenuAdapter.endEdit();
                        if (menuParentAdapter != null){
                            menuParentAdapter.endEdit();
                        }
                    }
                }else {
                    // Outside edit mode the add tile is present and nothing is pending, so back
                    // simply closes the screen.
                    finish();
                }
                break;
            case R.id.cancel://取消
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                    //取消编辑状态，恢复数据
                    updateView(false);
                    isEdit = false;
                    // Discarding: the grid is rebuilt from the snapshot, with the add tile
                    // appended after it.
                    userMenuList.clear();
                    userMenuList.addAll(userMenuListFirst);
                    UserMenu userMenu = new UserMenu();
                    userMenu.setId(-11);
                    userMenu.setName("添加常用功能");
                    userMenuList.add(userMenu); //末尾加回添加按钮
                    userMenuAdapter.endEdit();
                    if (menuParentAdapter != null){
                        menuParentAdapter.endEdit();
                    }
                    // Reloads from the server so the category lists also drop any menus moved into
                    // them by delUserMenu during the edit.
                    smartRefreshLayout.autoRefresh();
                }
                break;
            case R.id.confirm://确定
                if (popupWindowTip != null && popupWindowTip.isShowing()) {
                    popupWindowTip.dismiss();
                    // Uses the same request as the finish button; the response arrives in Success
                    // or Failure with what 1.
                    setSavedData();
                }
                break;
        }

    }

    /**
     * 功能：接收添加菜单的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DragAddEven event) {
        // Delivered on the main thread, so the lists and adapters can be changed here directly.
        AddCateToUserMenu(event.getUserMenu());
    }

    /*根据是否编辑状态，切换view页面ui*/
    private void updateView(boolean flag) {
        // true shows the edit-mode title, the cancel text, the tutorial row and the finish button.
        if (flag) {
            iv_back.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            title.setText("管理我的功能");
            ll_teacher.setVisibility(View.VISIBLE);
            // ORs the underline flag into the existing paint flags so the other flags are kept.
            tv_drag_tip3.getPaint().setFlags(tv_drag_tip3.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_finish.setVisibility(View.VISIBLE);
            // Pull-to-refresh is off while editing, since a reload would replace userMenuList
            // through refreshData and append the add tile in the middle of an edit.
            smartRefreshLayout.setEnableRefresh(false);
        } else {
            iv_back.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            title.setText("常用功能");
            ll_teacher.setVisibility(View.GONE);
            tv_finish.setVisibility(View.GONE);
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        updateView(false);
        userMenuList.clear();
        // The adapter holds userMenuList itself, so later clear and add calls on the list show up
        // after notifyDataSetChanged.
        userMenuAdapter = new UserMenuAdapter(this, AppContext.getInstance().getContext(), userMenuList);
        dragGridView.setAdapter(userMenuAdapter);
        // Drag start and end positions from the grid are forwarded to the enclosing scroll view.
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int oldPosition) {
                dragForScrollView.startDrag(oldPosition);
            }

            @Override
            public void endDrag(int newPosition) {
                dragForScrollView.endDrag(newPosition);
            }
        });

        dragGridView.setOnItemClickListener(( parent,  view,  position,  id)->{

                Log.i("xing",userMenuAdapter.getEditStatue()+"=="+isRefreshing);
                // Taps during a load are dropped because refreshData is rebuilding userMenuList.
                if (isRefreshing){return;}

                UserMenu itemMenu = userMenuList.get(position);
                // Outside edit status a tap on the add tile enters edit mode, and a tap on any
                // other tile opens its jump_url.
                if (!userMenuAdapter.getEditStatue()) {
                    if (itemMenu.getId() == -11) {
                        isEdit = true;
                        // Removes the last element, which outside edit mode is the add tile, so
                        // the grid holds only real menus while editing.
                        int lastDeviceIndex = userMenuList.size();
                        if (lastDeviceIndex > 0) {
                            userMenuList.remove(lastDeviceIndex - 1);
                        }
                        userMenuAdapter.setEdit();
                        if (menuParentAdapter != null) menuParentAdapter.setEdit();
                        updateView(true);
                    }else {
                        itemNormalClick(itemMenu);
                    }
                }else {
                    if (isEdit) {
                        // At least one menu must remain: with a single item left, tapping it only
                        // shows a toast.
                        if (position==0&&userMenuList.size()==1){
                            HintCenter.showToast(mContext, "需要保留一个功能", Toast.LENGTH_SHORT);

                        }else {

                            // delUserMenu returns the menu to its category before it leaves the
                            // grid. Example: grid [A,B,C], tapping position 1 leaves [A,C] and B
                            // goes back into its category, sorted by index.
                            delUserMenu(itemMenu,position);
                            userMenuList.remove(position);
                        }
                    }
                }


        });
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView <?> arg0, View arg1, int position, long arg3) {
                Log.i("xing", "setOnItemLongClickListener==" + isRefreshing);
                // Returning true consumes the long press, so the click listener does not also run.
                if (isRefreshing){return true;}
                // The first long press enters edit mode the same way as tapping the add tile; the
                // drag then starts at the pressed position either way.
                if (!isEdit) {
                    userMenuAdapter.setEdit();
                    if (menuParentAdapter != null) menuParentAdapter.setEdit();
                    isEdit = true;
                    int lastDeviceIndex = userMenuList.size();
                    if (lastDeviceIndex > 0) {
                        userMenuList.remove(lastDeviceIndex - 1);
                    }
                    userMenuAdapter.setEdit();
                    if (menuParentAdapter != null) menuParentAdapter.setEdit();
                    updateView(true);
                }
                dragGridView.startDrag(position);
                return true;
            }
        });


        // Both callbacks reload, but load-more is disabled, so only pull-to-refresh and
        // autoRefresh reach setLoadData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                setLoadData();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setLoadData();
            }
        });
        // Starts the first load.
        smartRefreshLayout.autoRefresh();
        tv_finish.setOnClickListener(new NoDoubleClickListener() {//完成
            @Override
            protected void onNoDoubleClick(View v) {
                Log.i("xing","isSaving=="+isSaving);
                // Together with NoDoubleClickListener this blocks repeated saves; Success, Failure
                // or the no-change branch clear the flag again.
                if (!isSaving) {
                    isSaving = true;
                    //只有数据有变化，才进行保存逻辑，否则直接退出编辑状态
                    if (isSave()) {
                        setSavedData();
                    } else {
                        // No change: editing ends locally without a request.
                        saveSuc();
                        isSaving = false;
                    }
                }
            }
        });

    }

    /**
     * 初始化分类菜单列表
     */
    private void initData() {
        expandableListView.setFocusable(false);
        // Removes the default expand arrow.
        expandableListView.setGroupIndicator(null);
        menuParentAdapter = new MenuParentAdapter(this, cateMenus);
        expandableListView.setAdapter(menuParentAdapter);
        // Groups are expanded again in refreshData, since cateMenus is filled only when the load
        // returns.
        for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        //分组点击不收起
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.i("xing", "expandableListView setOnGroupClickListener onGroupClick");
                // Consuming group clicks keeps groups from collapsing.
                return true;
            }
        });
        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> arg0, View arg1, int position, long arg3) {
                Log.i("xing", "expandableListView onItemClick");
            }
        });
        expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView <?> arg0, View arg1, int position, long arg3) {
                Log.i("xing", "expandableListView onItemLongClick");
                // While loading, the long press is left unhandled.
                if (isRefreshing){return false;}
                // A long press on a category item also enters edit mode, removing the add tile
                // from the grid.
                if (!isEdit) {
                    userMenuAdapter.setEdit();
                    if (menuParentAdapter != null) menuParentAdapter.setEdit();
                    isEdit = true;
                    int lastDeviceIndex = userMenuList.size();
                    if (lastDeviceIndex > 0) {
                        userMenuList.remove(lastDeviceIndex - 1);
                    }
                    userMenuAdapter.setEdit();
                    if (menuParentAdapter != null) menuParentAdapter.setEdit();
                    updateView(true);
                }
                // Returns false so the event is not consumed and other long-click handling can
                // still run.
                return false;
            }
        });
    }

    /**
     * Request id 0 routes the response to the load branch of Success and Failure; the token is the
     * only parameter.
     */
    public void setLoadData() {
        isRefreshing = true;
        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getString(R.string.Port_menu_edit);//获取菜单数据
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        getKeep(null, url, params, 0, null, getActivity());
    }
    public void setSavedData() {
        // With nothing to save the guard flag is cleared and no request is sent.
        if (userMenuList == null || userMenuList.size() < 1) {
            isSaving = false;return;
        }

        String menuJsonStr = "";
        try {
            // Wrapping the list in a singleton gives a nested array, and the substring drops the
            // outer brackets. Example: [[{...},{...}]] becomes [{...},{...}]. If serialization
            // throws, menuJsonStr stays empty and is still sent.
            JSONArray jsonArray = new JSONArray(Collections.singletonList(userMenuList));
            menuJsonStr = jsonArray.toJSONString();
            menuJsonStr = menuJsonStr.substring(1, menuJsonStr.length() - 1);
        } catch (Exception e) {
        }

        String url = ((MyApplication) getActivity().getApplicationContext()).getURL()
                + getString(R.string.Port_menu_save);//保存菜单
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("menu", menuJsonStr);
        // Request id 1 routes the response to the save branch of Success and Failure.
        getKeep(null, url, params, 1, null, getActivity());
    }

    public void itemNormalClick(UserMenu itemMenu) {
        // Menus without a jump_url do nothing when tapped.
        if (itemMenu != null && !TextUtils.isEmpty(itemMenu.getJump_url())){
            OtherStatic.jumpAction(itemMenu.getJump_url(), this);
        }
    }
    public void delUserMenu(UserMenu delMenu,int index){
        boolean isHave = false;
        List<UserMenu> menuList = new ArrayList <>();

        int indexParent = 0;
        // The loop has no break, so when several categories share the cate_id the last one is
        // used.
        for (int i=0;i<cateMenusSerTemp.size();i++){
            if (cateMenusSerTemp.get(i).getCate_id() == delMenu.getCate_id()){
                indexParent = i;isHave=true;
            }
        }

        // If no category matches, the menu only leaves the grid and appears in no list.
        if (isHave && cateMenusSerTemp.size()> indexParent) {
            menuList.clear();
            // The category list is copied, extended, sorted and set back, so the menu returns at
            // its index position.
            menuList.addAll(cateMenusSerTemp.get(indexParent).getList());

            menuList.add(delMenu);
            sortByIndex(menuList);
            cateMenusSerTemp.get(indexParent).setList(menuList);
            // cateMenus is rebuilt from the full set, so a category that was empty and hidden
            // shows again.
            cateMenus.clear();
            for(CateMenu cate : cateMenusSerTemp){
                if (cate.getList() != null && !cate.getList().isEmpty()&&cate.getList().size()>0 ) {
                    cateMenus.add(cate);
                }
            }
        }

        if (menuParentAdapter != null) menuParentAdapter.notifyDataSetChanged();
        for(int i=0;i<cateMenus.size();i++) {
            expandableListView.expandGroup(i);
        }

        if (userMenuAdapter != null){
            userMenuAdapter.notifyDataSetChanged();
        }
    }

    public void sortByIndex(List<UserMenu> userList) {
        if (userList==null||userList.size()==0)return;
        Collections.sort(userList, new comparator());
    }
    //按index排序
    private class comparator implements Comparator<UserMenu>{
        public int compare(UserMenu m1, UserMenu m2) {
            // Ascending by getIndex. Example: indexes 5 and 3 give 5 - 3 = 2, so the menu with
            // index 3 comes first.
            return m1.getIndex()-m2.getIndex();
        }
    }

    public void AddCateToUserMenu(UserMenu userMenuAdd) {
        // Appends at the end of the grid; in edit mode the add tile is absent, so the menu lands
        // after the last real menu.
        userMenuList.add(userMenuAdd);

        // cateMenus is refiltered through a copy, so any category whose list is now empty drops
        // out of the groups.
        List<CateMenu> temp = new ArrayList<>();
        temp.clear();
        temp.addAll(cateMenus);

        cateMenus.clear();
        for(CateMenu cate : temp){
            if (cate.getList() != null && !cate.getList().isEmpty()&&cate.getList().size()>0 ) {
                cateMenus.add(cate);
            }
        }


        if (menuParentAdapter != null){
            menuParentAdapter.notifyDataSetChanged();
        }

        for(int i=0;i<cateMenus.size();i++) {
            expandableListView.expandGroup(i);
        }
        if (userMenuAdapter != null){
            userMenuAdapter.notifyDataSetChanged();
        }

    }



    private boolean isSave(){
        boolean  boo = false;
        // True when the grid differs from the snapshot in length, or at any position in id or
        // cate_id. Order matters: [A,B] against [B,A] counts as a change, so a drag alone triggers
        // a save. Called in edit mode, where the add tile is absent, so the lengths are
        // comparable.
        if (userMenuList.size() != userMenuListFirst.size()) {
            boo = true;
        }else{
            boolean isChange = false;
            for (int i=0;i<userMenuList.size();i++){
                UserMenu user1 = userMenuList.get(i);
                UserMenu user2 = userMenuListFirst.get(i);
                if (user1.getId() != user2.getId() || user1.getCate_id() != user2.getCate_id()){
                    isChange = true;
                    break;
                }
            }
            if (isChange){
                boo = true;
            }
        }
        Log.i("xing","boo=="+boo);
        return boo;
    }

    private void saveSuc(){
        isEdit = false;
        // The current grid becomes the new snapshot before the add tile is appended, so the
        // snapshot never holds it; edit mode then ends.
        userMenuListFirst.clear();
        userMenuListFirst.addAll(userMenuList);
        UserMenu userMenu = new UserMenu();
        userMenu.setId(-11);
        userMenu.setName("添加常用功能");
        userMenuList.add(userMenu); //末尾加回添加按钮
        userMenuAdapter.endEdit();
        if (menuParentAdapter != null){
            menuParentAdapter.endEdit();
        }
        updateView( isEdit );
    }

    @Override
    public void Success(Message message, int what, String str, Object[] objects) {
        // what matches the id passed to getKeep: 0 for the load, 1 for the save.
        switch (what) {
            case 0:
                // Parses the body as a HomeMenuBean; onComplete stops the refresh indicator and
                // clears isRefreshing.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, str, HomeMenuBean.class, new GsonStatic.SimpleSucceedCallBack<HomeMenuBean>() {
                    @Override
                    public void onSuceed(HomeMenuBean homeBeanOne) {
                        if(homeBeanOne==null){
                            return ;
                        }
                        homeMenuBean = homeBeanOne;
                        refreshData(homeMenuBean);
                    }

                    @Override
                    public void onComplete() {
                        smartRefreshLayout.finishRefresh();
                        isRefreshing = false;
                    }
                });
                break;
            case 1:
                // Built with the toast_save layout; the object is not kept.
                MyToastUtilts myToastUtilts = new MyToastUtilts(mContext, R.layout.toast_save);
                // Posts RefreshHomePage to subscribers, then commits the save and raises
                // MainActivity.isRefreshMenuBack.
                EventBus.getDefault().post(new RefreshHomePage());//通知首页刷新数据

                saveSuc();
                MainActivity.isRefreshMenuBack = true;
                isSaving = false;
                break;
        }
    }

    @Override
    public void Failure(Message message, int what, Throwable error, Object[] objects) {
        switch (what) {
            case 0:
                // A failed load stops the indicator and unblocks clicks; the lists keep their
                // previous contents.
                smartRefreshLayout.finishRefresh();
                isRefreshing = false;
                MainActivity.isRefreshMenuBack = true;
                break;
            case 1:
                //恢复之前的状态
                Hint.showToast(this,error.getMessage(),Toast.LENGTH_SHORT);
                // A failed save discards the edit: the grid is rebuilt from the snapshot with the
                // add tile, and both adapters leave edit mode.
                updateView( false  );
                isEdit = false;
                userMenuList.clear();
                userMenuList.addAll(userMenuListFirst);
                UserMenu userMenu = new UserMenu();
                userMenu.setId(-11);
                userMenu.setName("添加常用功能");
                userMenuList.add(userMenu); //末尾加回添加按钮
                userMenuAdapter.endEdit();
                if (menuParentAdapter != null){
                    menuParentAdapter.endEdit();
                }
                isSaving = false;
                MainActivity.isRefreshMenuBack = false;
                break;
        }
    }


    public void goVideoGuideDetailActivity(Context context,String url) {
        Intent intent = new Intent();
        intent.setClass(context, VideoGuideDetailActivity.class);
        // Starts the tutorial video screen with a VideoInfo passed under the extra key info.
        VideoCatData.VideoInfo videoInfo = new VideoCatData.VideoInfo(-1111, "操作教程", url, "");
        intent.putExtra("info", videoInfo);
        context.startActivity(intent);
    }
}
