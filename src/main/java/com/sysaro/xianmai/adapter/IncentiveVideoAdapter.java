/*
 * Lists video-platform banners in a ListView and decides, through notes and Jump, whether the
 * hosting activity should finish once a platform is chosen. A tap on a banner with a non-empty
 * code calls notes with end false. When the list holds a single platform, getView and the onCreate
 * callback call notes with end true. notes goes on only when the text stored under
 * Record_IncentiveVideo_Notes is non-empty. For the maiyou code, Jump then updates counters kept
 * in ReadAndWrite storage and shows a hint popup instead of finishing when no count remains.
 */
package com.sysaro.xianmai.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.IncentiveVideoInfo;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.incentivevideo.IncentiveVideoActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.Calendar;

import net.zalvovan.util.XmImageLoader;

public class IncentiveVideoAdapter extends BaseAdapter implements IncentiveVideoActivity.ClickListener {

    ArrayList<IncentiveVideoInfo.PlatformInfo> list;
    Activity activity;
    PopupWindow popupWindow = null;
    /**
     * Becomes true only when notes reaches Jump with end true. If the stored hint is empty it
     * stays false, and the single-platform check keeps calling notes on each getView.
     */
    boolean singleNoted = false;

    public IncentiveVideoAdapter(Activity activity, ArrayList<IncentiveVideoInfo.PlatformInfo> list) {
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
        ViewHolder holder = null;

        // ListView recycling: a new row keeps its holder in the view tag, and a reused row gets it
        // back from there.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_platform, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IncentiveVideoInfo.PlatformInfo info = list.get(position);

        // Only the last row passes true, which makes its vBottom view visible; every other row
        // hides it with GONE.
        holder.bindData(info, (list != null && position == list.size() - 1));

        // With exactly one platform, getView runs notes for it with end = true until notes has
        // gone on to Jump once.
        if (1 == list.size() && !singleNoted) {
            notes(list.get(0), true);
        }



        return convertView;
    }

    class ViewHolder implements View.OnClickListener {

        ImageView image;
        View llRoot;
        View vBottom;
        /**
         * Platform bound to this row, read when the banner is tapped.
         */
        private IncentiveVideoInfo.PlatformInfo info;

        public ViewHolder(View view) {

            vBottom = view.findViewById(R.id.v_bottom);
            image = view.findViewById(R.id.image);
            llRoot = view.findViewById(R.id.ll_root);
        }

        public void bindData(IncentiveVideoInfo.PlatformInfo info, boolean showA) {

            if (info == null) return;

            this.info = info;

            vBottom.setVisibility(showA ? View.VISIBLE : View.GONE);

            XmImageLoader.loadImage(activity, image, info.getImg(),
                    R.drawable.img_game_default, R.drawable.img_game_default);

            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // The height follows a 690:290 ratio over the screen width minus 15dp on each side.
            // With 1080px and dip2px giving 45, that is (1080 - 90) * 290 / 690, about 416px.
            layoutParams.height = (int) ((OtherStatic.getScreenWidth(activity) - OtherStatic.dip2px(activity, 15) * 2) * 290F / 690f);

            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            if (info == null) return;

            // Banners without a code do nothing when tapped.
            if (TextUtils.isEmpty(info.getCode())) {
                return;
            }

            // end is false, so a tap never finishes the activity, even when the maiyou count has
            // run out. When the stored hint allows, it still updates the counters through Jump.
            notes(info, false);
        }

    }

    @Override
    public void onCreate() {
        // Same single-platform check as getView, run when the ClickListener callback onCreate
        // fires.
        if (1 == list.size() && !singleNoted) {
            notes(list.get(0), true);
        }
    }

    public void notes(final IncentiveVideoInfo.PlatformInfo info, final Boolean end) {
        if (info == null) return;

        String closeKey = "Record_IncentiveVideo_Notes";
        ReadAndWrite readAndWrite = new ReadAndWrite(activity);
        // An empty or missing hint stops here: Jump does not run, singleNoted keeps its value and
        // the activity stays open.
        String hint = readAndWrite.read("Never", closeKey);

        if (!TextUtils.isEmpty(hint)) {
            // Only the automatic single-platform call sets the flag; taps pass end false and never
            // do.
            if (end) {
                singleNoted = true;
            }
            Jump(info, end);
        }

    }

    /**
     * Only the "maiyou" code keeps counters. Any other code goes straight to the end check, so the
     * activity finishes exactly when end is true. A null code is treated like any other code.
     */
    public void Jump(final IncentiveVideoInfo.PlatformInfo info, final Boolean end) {
        if (info == null) return;

        ReadAndWrite readAndWrite = new ReadAndWrite(activity);

        int num = 0;
        int spinnernum = 0;
        int surplus_count = 0;
        // Starts equal to end; only the maiyou branch can turn it off.
        boolean doJump = end;

        switch (info.getCode() == null ? "" : info.getCode()) {
            case "maiyou":

                // Last surplus count seen, kept as text; a missing or unparsable value counts as
                // 0.
                String todayNeedTime = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_all");

                int time = 0;
                if (!TextUtils.isEmpty(todayNeedTime)) {

                    try {
                        time = Integer.parseInt(todayNeedTime);
                    } catch (Exception e) {

                    }
                }

                surplus_count = info.getSurplus_count();


                // When the server's surplus count has moved since the stored total, the stored
                // remaining count shifts by the same amount. With a stored total of 5, a stored
                // remaining count of 3 and a new surplus of 7, dif is 2 and the remaining count
                // becomes 5.
                if (surplus_count != time) {
                    int dif = (surplus_count - time);
                    String spinnerad = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_num");
                    int ad = 0;
                    if (!TextUtils.isEmpty(spinnerad)) {

                        try {
                            ad = Integer.parseInt(spinnerad);
                        } catch (Exception e) {

                        }
                    }
                    ad += dif;
                    readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_num", ad + "");
                }

                // Written on every call, so the next call measures its difference from this
                // surplus.
                readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_all", surplus_count + "");


                String day = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_time");

                if (!TextUtils.isEmpty(day)) {

                    Calendar cal = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, hence the +1. The text is year_month_day with
                    // no zero padding, compared as a plain string with the stored day.
                    String d = cal.get(Calendar.YEAR) + "_" + (cal.get(Calendar.MONTH) + 1)
                            + "_" + cal.get(Calendar.DAY_OF_MONTH);

                    if (d.equals(day)) {


                        String spinnerad = readAndWrite.read("Never", "Record_IncentiveVideo_maiyou_num");
                        int ad = 0;
                        if (!TextUtils.isEmpty(spinnerad)) {

                            try {
                                ad = Integer.parseInt(spinnerad);
                            } catch (Exception e) {

                            }
                        }

                        // Same day: the remaining count as adjusted above is used, and a missing
                        // or bad value gives 0.
                        spinnernum = ad;

                    } else {
                        // a new day resets the remaining count
                        num = info.getSurplus_count();
                        readAndWrite.write("Never", "Record_IncentiveVideo_maiyou_num", num + "");
                        spinnernum = num;
                    }


                } else {
                    // With no stored day, the server's surplus count is used directly and nothing
                    // more is written.
                    spinnernum = info.getSurplus_count();
                }

                // A remaining count of zero or less shows the hint popup instead of finishing now.
                // The popup finishes the activity when it closes, if end is true.
                if (spinnernum <= 0) {
                    popListHint(activity, end);
                    doJump = false;
                }

                break;
        }


        if (doJump) {
            activity.finish();
        }
    }


    /**
     * Shows a full-screen popup over the status bar whose OK button dismisses it, and returns the
     * popup. The activity finishes when the popup is dismissed, or at once if the popup cannot be
     * shown, but only when end is true.
     */
    public PopupWindow popListHint(final Activity act, final Boolean end) {

        final View view = LayoutInflater.from(act).inflate(R.layout.pop_incentivevideo, null);
        final PopupWindow popupWindow = new PopupWindow(view, OtherStatic.getScreenWidth(act), OtherStatic.getScreenHeight(act));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            MyDialog.fitPopupWindowOverStatusBar(popupWindow);
            // showAtLocation throws BadTokenException when the activity's window can no longer
            // host a popup. The catch then finishes the activity directly when end is true.
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            view.findViewById(R.id.view_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException e) {
            if (end) {
                act.finish();
            }
        }


        // Registered whether or not showing succeeded; any dismissal, through OK or otherwise,
        // finishes the activity when end is true.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (end) {
                    act.finish();
                }

            }
        });


        return popupWindow;
    }

}
