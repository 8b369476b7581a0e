/*
 * Expandable list of menu categories. Each CateMenu is one group headed by its name, with exactly
 * one child row holding a GridView of that category's menus. The edit flag is shared by all rows:
 * setEdit and endEdit flip it and refresh the list, and each child row then gets a new
 * MenuChildAdapter built with the current flag.
 */
package com.sysaro.xianmai.drag.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.MenuDragManageActivity;
import com.sysaro.xianmai.bean.CateMenu;

import java.util.List;

/**
 * 分类菜单：每个分类一组，组下一行是该分类菜单的网格(MenuChildAdapter)
 */
public class MenuParentAdapter extends BaseExpandableListAdapter {
    private MenuDragManageActivity mContext;
    private List<CateMenu> cateMenus;
    private boolean IsEdit = false;

    public MenuParentAdapter(MenuDragManageActivity mContext, List<CateMenu> cateMenus) {
        this.mContext = mContext;
        this.cateMenus = cateMenus;
    }

    /**
     * notifyDataSetChanged makes visible rows call getChildView again, which is how the new flag
     * reaches the grids.
     */
    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return cateMenus.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the whole grid is a single row, not one row per menu.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cateMenus.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the category's full menu list whatever childPosition is, matching the single
        // child.
        return cateMenus.get(groupPosition).getList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.items_drag_cate_parent, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_cate_name);
        name.setText(cateMenus.get(groupPosition).getCate_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.items_drag_cate_grid, null);
        }
        GridView gridView = (GridView) convertView.findViewById(R.id.gv_item_cate_child);
        // A fresh grid adapter on each call, even for a reused row, so the grid always shows the
        // list and edit flag current now.
        gridView.setAdapter(new MenuChildAdapter(mContext, cateMenus.get(groupPosition).getList(), IsEdit));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
