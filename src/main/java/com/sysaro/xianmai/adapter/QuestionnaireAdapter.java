/*
 * Lists questionnaire platforms as full-width banners. A tap on a banner that has a code is routed
 * through notes. notes only jumps when a non-empty value is stored under
 * "Never"/"Record_Questionnaire_Notes"; with nothing stored, it does nothing. Jump sends only the
 * "suyan" code to WebActivity, passing the platform's URL, and then finishes the activity. When
 * the list holds a single entry, both getView and the onCreate callback from QuestionnaireActivity
 * call notes with finishing on, so that screen can be skipped straight through.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.game.GamePlatformInfo;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;

import net.zalvovan.util.XmImageLoader;

public class QuestionnaireAdapter extends BaseAdapter implements QuestionnaireActivity.ClickListener {

    ArrayList<GamePlatformInfo> list;
    Activity activity;
    PopupWindow popupWindow = null;

    public QuestionnaireAdapter(Activity activity, ArrayList<GamePlatformInfo> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_platform, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GamePlatformInfo info = list.get(position);

        // isLast shows the bottom spacer only on the final row.
        holder.bindData(info, list != null && position == list.size() - 1);
        // With a single entry every bind of that row calls notes again; the isFinishing check
        // stops another launch once an earlier call has finished the activity.
        if (1 == list.size() && !activity.isFinishing()) {
            notes(list.get(position), true);
        }

        return convertView;
    }

    /**
     * b controls whether the activity finishes after the jump: true for the single-entry cases,
     * false for taps.
     */
    public void notes(GamePlatformInfo info, Boolean b) {
        if (info == null) {
            return;
        }
        // A null or empty stored value skips the jump entirely.
        if (!TextUtils.isEmpty(new ReadAndWrite(activity).read("Never", "Record_Questionnaire_Notes"))) {
            Jump(info);
            if (b) {
                activity.finish();
            }
        }
    }


    /**
     * 跳转
     *
     * @param info
     */
    public void Jump(GamePlatformInfo info) {
        String code = info.getCode();
        // Only the "suyan" code has a destination, and other codes, null included, do nothing.
        switch (code == null ? "" : code) {
            case "suyan":
                JumpSuYan(info);
                break;
        }
    }

    /**
     * The bundle carries a text zoom of 80, the title, a state flag of true and the format URL
     * under "value". The activity finishes after the start, so a suyan jump always closes this
     * screen.
     */
    public void JumpSuYan(GamePlatformInfo info) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(activity, WebActivity.class);
        bundle.putInt("textZoom", 80);
        bundle.putString("title", "速言调查问卷");
        bundle.putBoolean("state", true);
        bundle.putString("value", info.getFormat_url());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate() {
        // This is the same single-entry shortcut as in getView, triggered from the activity's
        // creation callback.
        if (1 == list.size()) {
            notes(list.get(0), true);
        }
    }

    class ViewHolder implements View.OnClickListener {
        ImageView image;
        View llRoot;
        View vBottom;
        private GamePlatformInfo info;

        public ViewHolder(View view) {
            vBottom = view.findViewById(R.id.v_bottom);
            image = view.findViewById(R.id.image);
            llRoot = view.findViewById(R.id.ll_root);
        }

        public void bindData(GamePlatformInfo info, boolean isLast) {
            if (info == null) {
                return;
            }
            this.info = info;
            vBottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
            XmImageLoader.loadImage(activity, image, info.getImg(), R.drawable.img_game_default, R.drawable.img_game_default);
            // The banner spans the screen minus 15dp on each side, and its height keeps a 690:290
            // ratio; for example, a 1080px screen at density 3 gives 1080 - 90 = 990px wide and
            // (int)(990 × 290 / 690) = 416px high.
            int imageWidth = OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 15) * 2;
            image.getLayoutParams().height = (int) (imageWidth * 290f / 690f);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(info==null){
                return ;
            }
            // Entries without a code ignore taps; the rest call notes without finishing, though a
            // suyan jump still finishes the activity itself.
            if(TextUtils.isEmpty(info.getCode())){
                return ;
            }
            notes(info, false);
        }
    }
}
