/*
 * Shows a list of game platform banners inside an Activity and sends the user to the platform they
 * tap. Each row shows the platform's image, with its height scaled from the screen width. Tapping
 * the image passes the platform to dispose, which chooses a handler by the platform's code, and
 * then logs a "try_game" analytics event with the platform's mtid and row index. getView also
 * handles a list with a single entry itself: it dispatches that entry and finishes the Activity.
 */
package com.sysaro.xianmai.adapter.game;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.game.GamePlatformInfo;
import com.sysaro.xianmai.tool.BaiDuManager;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zalvovan.util.XmImageLoader;

public class GameListAdapter extends BaseAdapter {
    Activity activity;
    PopupWindow popupWindow = null;
    /**
     * Held by reference as given to the constructor, so getCount and getView always read the
     * caller's current list.
     */
    ArrayList<GamePlatformInfo> list;

    public GameListAdapter(Activity activity, ArrayList<GamePlatformInfo> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_game_platform, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Guards the get below; the single-entry check further down runs even when this is
        // skipped.
        if (position < list.size()) {
            GamePlatformInfo info = list.get(position);
            // isBottom is true only for the last row, which is the only row that shows the
            // v_bottom view.
            holder.bindData(info, list != null && position == list.size() - 1, position);
        }
        /*****
         * 若试玩平台数量只有 1个，那么直接跳转。无须用户再次选择。
         * *****/
        if (1 == list.size() && !activity.isFinishing()) {
            dispose(list.get(0));
            activity.finish();
        }
        return view;
    }

    class ViewHolder implements View.OnClickListener {
        View vBottom, llRoot;
        ImageView image;
        private GamePlatformInfo info;

        public ViewHolder(View view) {
            vBottom = view.findViewById(R.id.v_bottom);
            image = (ImageView) view.findViewById(R.id.image);
            llRoot = view.findViewById(R.id.ll_root);
        }

        public void bindData(GamePlatformInfo info, boolean isBottom, int position) {
            if (info == null) {
                return;
            }
            this.info = info;
            // The position is written onto the shared info object itself, so onClick reports the
            // row the item was most recently bound at.
            info.setIndex(position);
            vBottom.setVisibility(isBottom ? View.VISIBLE : View.GONE);
            XmImageLoader.loadImage(activity, image, info.getImg(), R.drawable.img_game_default, R.drawable.img_game_default);
            // Subtracts 15dp margins from each side. For example, on a 1080px-wide screen where
            // dip2px gives 45, the usable width is 990 and the height is 990 * 290 / 690 = 416px,
            // a 690:290 banner ratio.
            int marign = OtherStatic.dip2px(activity, 15) * 2;
            int screenWidth = OtherStatic.getScreenWidth(activity) - marign;
            image.getLayoutParams().height = (int) (screenWidth * 290f / 690f);
            // Only the image responds to taps, not the whole row.
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (info == null) {
                return;
            }
            // Rows without a platform code ignore taps completely, so no dispatch and no analytics
            // event happen.
            if (TextUtils.isEmpty(this.info.getCode())) {
                return;
            }
            // The platform handler runs before the event is logged; the event records the mtid as
            // "id" and the bound row position as "index".
            dispose(this.info);
            Map<String, String> map = new HashMap<>();
            map.put("id", "" + this.info.getMtid());
            map.put("index", "" + this.info.getIndex());
            BaiDuManager.onEvent(activity, "try_game", activity.getString(R.string.bd_event_game), 1, map);
        }
    }

    /**
     * 根据平台代码跳转到对应的第三方试玩平台
     */
    public void dispose(GamePlatformInfo info) {
        // Null info or an empty code does nothing, which also protects the string switch from a
        // null key.
        if (info == null || TextUtils.isEmpty(info.getCode())) {
            return;
        }
        // Matches the exact code string; any code without a case here falls through with no
        // action.
        switch (info.getCode()) {
            case "juxiangwan":
                JumpJuxiangwan(info);
                break;
            case "lezhen":
                JumpLZhen(info);
                break;
            case "xiqu":
                JumpXiqu(info);
                break;
            case "ninetyonetaojin":
            case "pceggs":
            case "newenjoyplay":
                break;
            case "duoyou":
                JumpDY(info);
                break;
            case "fengling":
                break;
            case "planet":
                break;

            case "idleplay":
                JumpIdleplay(info);
                break;
            case "xinliangxiang":
                JumpXinliangxiang(info);
                break;
        }
    }

    public void JumpIdleplay(GamePlatformInfo info) {

    }

    public void JumpXinliangxiang(GamePlatformInfo info) {
    }


    public void JumpXiqu(GamePlatformInfo info) {

    }

    public void JumpLZhen(GamePlatformInfo info) {

    }


    public void JumpDY(GamePlatformInfo info) {


    }


    public void JumpJuxiangwan(GamePlatformInfo info) {

    }
}
