/*
 * Binds a list of UserMenu entries to grid cells, each with an icon, a name and a delete badge,
 * for use inside MenuDragManageActivity. The edit flag is fixed when the adapter is built. In edit
 * mode, tapping either the badge or the icon removes the entry from the shared list and posts a
 * DragAddEven carrying that entry over EventBus. Outside edit mode, an icon tap is forwarded to
 * the activity's itemNormalClick.
 */
package com.sysaro.xianmai.drag.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.MenuDragManageActivity;
import com.sysaro.xianmai.bean.UserMenu;
import com.sysaro.xianmai.even.DragAddEven;

import java.util.List;

import net.zalvovan.util.XmImageLoader;

import org.greenrobot.eventbus.EventBus;

public class MenuChildAdapter extends BaseAdapter {
    MenuDragManageActivity mContext;
    /**
     * Held by reference, so removals made in the click handlers also change the list the caller
     * passed in.
     */
    private List<UserMenu> userMenus;
    /**
     * Set only by the constructor, with no setter shown. It decides both the badge visibility and
     * what each click handler does.
     */
    private boolean IsEdit = false;


    public MenuChildAdapter(MenuDragManageActivity mContext, List<UserMenu> userMenus, boolean IsEdit) {
        this.mContext = mContext;
        this.userMenus = userMenus;
        this.IsEdit = IsEdit;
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
        ViewHodler hodler;
        // Cells are recycled: a view is inflated and its children cached in a holder only when no
        // convertView is supplied; otherwise the cached holder is read back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.items_drag_cate_child, null);
            hodler = new ViewHodler();
            hodler.tv_item_cate_child_name = (TextView) convertView.findViewById(R.id.tv_item_cate_child_name);
            hodler.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            hodler.iconImg = (ImageView) convertView.findViewById(R.id.icon_img);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        UserMenu menuEntity = userMenus.get(position);
        // Visibility is set on every bind, not only on inflation, because a recycled cell may
        // still carry the previous state.
        if (IsEdit) {
            hodler.deleteImg.setVisibility(View.VISIBLE);
        } else {
            hodler.deleteImg.setVisibility(View.GONE);
        }
        // Listeners are reattached on each bind, so a recycled cell acts on the entry and position
        // it currently shows.
        hodler.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsEdit) {
                    userMenus.remove(position);

                    EventBus.getDefault().post(new DragAddEven(menuEntity));

                }

            }
        });
        // In edit mode the icon repeats the badge's removal, so either target drops the entry;
        // otherwise the icon opens the menu through the activity.
        hodler.iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsEdit) {
                    userMenus.remove(position);

                    EventBus.getDefault().post(new DragAddEven(menuEntity));

                } else {
                    mContext.itemNormalClick(menuEntity);

                }
            }
        });

        // URLs ending in ".gif" go to the animated loader and all others to the static one, both
        // using the default task-hall drawable as placeholder and error image.
        if (!menuEntity.getIcon().endsWith(".gif")) {
            XmImageLoader.loadImage(mContext, hodler.iconImg, "" + menuEntity.getIcon(),
                    R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
        } else {
            XmImageLoader.loadImageWithGif200ms(mContext, hodler.iconImg, "" + menuEntity.getIcon(),
                    R.drawable.icon_task_hall_default, R.drawable.icon_task_hall_default);
        }

        hodler.tv_item_cate_child_name.setText(menuEntity.getName());

        return convertView;
    }


    private class ViewHodler {
        private TextView tv_item_cate_child_name;
        private ImageView deleteImg;
        private ImageView iconImg;
    }
}
