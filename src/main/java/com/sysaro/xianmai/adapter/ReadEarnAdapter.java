/*
 * Shows one image card per platform in a list and jumps to a platform when a stored notes value is
 * present. getView binds each row through ViewHolder and, when the list holds exactly one
 * platform, calls notes with isFinish true. onCreate, the QuestionnaireActivity.ClickListener
 * callback, does the same for the first item. Tapping a card that has a non-empty code calls notes
 * with isFinish false, which jumps without finishing. singleNoted is set on the first finishing
 * jump and stops later binds and onCreate from calling notes again.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.ReadEarnInfo;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class ReadEarnAdapter extends BaseAdapter implements QuestionnaireActivity.ClickListener {

    PopupWindow popupWindow = null;
    /**
     * Set only by notes during a finishing jump; once true, neither getView nor onCreate calls
     * notes again for the single-item case.
     */
    private boolean singleNoted = false;
    ArrayList<ReadEarnInfo.PlatformInfo> list;
    Activity activity;

    public ReadEarnAdapter(Activity activity, ArrayList<ReadEarnInfo.PlatformInfo> list) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_game_platform, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The second argument is true only for the last row, so only that row shows the bottom
        // view.
        holder.bindData(list.get(i), (list != null && i == list.size() - 1));

        // With exactly one platform, notes is called with isFinish true until it has jumped and
        // finished once, here or in onCreate.
        if (1 == list.size() && !singleNoted) {
            notes(list.get(i), true);
        }

        return view;
    }

    /**
     * Reads the value stored under "Never"/"ReadEarn_Notes" on every call; when it is empty
     * nothing happens and no jump is made. When it is present, the jump runs, and with isFinish
     * true singleNoted is set before the jump and the activity is finished after it.
     */
    public void notes(final ReadEarnInfo.PlatformInfo info, Boolean isFinish) {
        if (info == null)
            return;

        String read = new ReadAndWrite(activity).read("Never", "ReadEarn_Notes");
        if (!TextUtils.isEmpty(read)) {
            if (isFinish)
                singleNoted = true;
            Jump(info);
            if (isFinish)
                activity.finish();
            return;
        }
    }

    public void Jump(ReadEarnInfo.PlatformInfo info) {
        // A null code, which the single-item paths through notes can pass, matches no case.
        switch (info.getCode() == null ? "" : info.getCode()) {
            case "midongnews":
                break;
            case "midongnovel":
                break;
        }
    }

    @Override
    public void onCreate() {
        // Uses item 0, which in a single-item list is the same platform getView would pass.
        if (1 == list.size() && !singleNoted) {
            notes(list.get(0), true);
        }
    }

    /**
     * Cached on the row view through setTag; keeps the platform last bound so a tap acts on the
     * item the recycled row shows now.
     */
    class ViewHolder implements View.OnClickListener {
        View vBottom, llRoot;
        ImageView image;
        private ReadEarnInfo.PlatformInfo info;

        public ViewHolder(View convertView) {
            vBottom = convertView.findViewById(R.id.v_bottom);
            image = convertView.findViewById(R.id.image);
            llRoot = convertView.findViewById(R.id.ll_root);
        }

        public void bindData(ReadEarnInfo.PlatformInfo info, boolean isBottom) {
            if (info == null)
                return;

            this.info = info;
            vBottom.setVisibility(isBottom ? View.VISIBLE : View.GONE);
            XmImageLoader.loadImage(activity, image, info.getImg(), R.drawable.img_game_default, R.drawable.img_game_default);
            // Card width is the screen width minus 15dp on each side, and the height keeps a
            // 690:290 ratio; e.g. w = 990 gives 990 * 290 / 690 = 416.09, truncated to 416.
            int w = OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 15) * 2;
            int h = (int) (w * 290f / 690f);
            image.getLayoutParams().height = h;
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.info == null)
                return;
            // Items without a code ignore taps, so a click never passes a null or empty code to
            // notes.
            if (TextUtils.isEmpty(info.getCode()))
                return;
            notes(info, false);
        }
    }

}
