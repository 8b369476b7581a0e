/*
 * Adapter for the user's chosen menu grid in MenuDragManageActivity that also accepts drag
 * reordering through DragAdapterInterface. An edit flag toggled by setEdit and endEdit shows a
 * delete badge on every cell. Tapping the badge asks the activity to delete the entry and then
 * removes it locally, unless it is the only entry left. reOrder moves an entry between positions
 * and redraws, and getEditStatue reports the current mode.
 */
package com.sysaro.xianmai.drag.adapter;

import android.app.Application;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.MenuDragManageActivity;
import com.sysaro.xianmai.bean.UserMenu;
import com.sysaro.xianmai.drag.call.DragAdapterInterface;
import com.sysaro.xianmai.tool.HintCenter;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class UserMenuAdapter extends BaseAdapter implements DragAdapterInterface {
    private boolean IsEdit = false;

    /**
     * Replaced by the constructor argument, so the adapter and its creator share one list object.
     */
    private List<UserMenu> userMenus = new ArrayList<>();
    private MenuDragManageActivity context;
    private Application appContext;
    private OnEditClickListener onEditClickListener;

    public UserMenuAdapter(MenuDragManageActivity context, Application appContext, List<UserMenu> moreMenus) {
        this.context = context;
        this.appContext = appContext;
        this.userMenus = moreMenus;
    }

    /**
     * Refills the existing list in place instead of swapping the reference, so the list given to
     * the constructor stays the backing list. No redraw is triggered here.
     */
    public void setUserMenus(List<UserMenu> mList) {
        userMenus.clear();
        userMenus.addAll(mList);
    }

    public void OnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        void OnEditClick(Boolean isOpen);
    }

    @Override
    public int getCount() {
        return userMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return userMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserMenu menu = userMenus.get(position);
        final Holder holder;


        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_view_drag, null);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.container = convertView.findViewById(R.id.item_container);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }



        // Reads the entry again by position at click time. In edit mode, a sole remaining entry
        // (position 0, size 1) is kept and a toast says one function must stay. Otherwise the
        // activity's delUserMenu runs first with the entry and position, and then the local list
        // drops it. Outside edit mode the badge is GONE, but any click still routes to
        // itemNormalClick.
        holder.deleteImg.setOnClickListener(v -> {
            UserMenu menu1 = userMenus.get(position);
            if (IsEdit) {
                if (position == 0 && userMenus.size() == 1) {
                    HintCenter.showToast(context, "需要保留一个功能", Toast.LENGTH_SHORT);
                } else {
                    context.delUserMenu(menu1,position);
                    userMenus.remove(position);
                }
            } else {
                context.itemNormalClick(menu1);
            }
        });

        // Set on every bind so recycled cells follow the current mode.
        if (IsEdit) {
            holder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImg.setVisibility(View.GONE);
        }

        // An entry with id -11 uses the add-menu drawable as its placeholder and error image
        // instead of the default task-hall icon. Other entries pick the gif or static loader by
        // the ".gif" suffix.
        if (menu.getId() == -11) {

                XmImageLoader.loadImage(context, holder.iconImg, "" + menu.getIcon(),
                        R.drawable.iv_menu_user_add, R.drawable.iv_menu_user_add);
        } else {
            if (!menu.getIcon().endsWith(".gif")) {
                XmImageLoader.loadImage(context, holder.iconImg, "" + menu.getIcon(),
                        R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
            } else {
                XmImageLoader.loadImageWithGif200ms(context, holder.iconImg, "" + menu.getIcon(),
                        R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);

            }

        }
        holder.nameTv.setText(menu.getName());


        // Reset on every bind, so a recycled cell always starts with a white background.
        holder.container.setBackgroundColor(Color.WHITE);

        return convertView;
    }


    @Override
    public void reOrder(int oldPosition, int newPosition) {

        // The bound check runs before the removal. Example: with [A, B, C], reOrder(0, 2) passes
        // (2 < 3), removal leaves [B, C], and insertion at 2 gives [B, C, A]. A newPosition at or
        // past the size leaves the list unchanged and skips the redraw.
        if (newPosition < userMenus.size()) {
            UserMenu menu = userMenus.remove(oldPosition);
            userMenus.add(newPosition, menu);
            notifyDataSetChanged();
        }
    }

    class Holder {
        public ImageView deleteImg;
        public TextView nameTv;
        public ImageView iconImg;
        public View container;
    }

    /**
     * Both mode switches call notifyDataSetChanged, so every visible cell rebinds and updates its
     * badge.
     */
    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    public boolean getEditStatue() {
        return IsEdit;
    }

}
