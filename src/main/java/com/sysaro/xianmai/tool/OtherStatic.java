/*
 * Static helpers shared by many screens: dp and screen sizes, status and title bar setup, fragment
 * switching, bitmap conversion and saving to the album, a JSON cache kept through ReadAndWrite, a
 * READ_PHONE_STATE request flow, link routing in jumpAction, behavior reporting and the share
 * panel. State lives in static fields: Port_Cooperation_join read by gotoCooperation, and the
 * pending activity and runnable of the permission flow, which needs the activity to forward its
 * permission result to onReadPhoneStateResult. All showShare, webViewShowShare and showShareView
 * overloads end by showing a new ShareFragment, and only on a FragmentActivity.
 */
package com.sysaro.xianmai.tool;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.XmShareinfo;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.distribution.TaskCooperationActivity;
import com.sysaro.xianmai.drag.widget.ShareFragment;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.shoppingmall.CreateShareActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OneKeyShareDismissCallback;

/**
 * 常用静态方法：尺寸、状态栏、缓存、跳转、分享面板等。
 */
public class OtherStatic {
    /** 弹窗背景动画的两种颜色 */
    public static final int COLORA = 0x00000000;
    /**
     * Alpha 0x66 is 102 of 255, about 40 percent black; animating from COLORA to COLORB with
     * setBackgroundColorAnimator fades in a dim backdrop.
     */
    public static final int COLORB = 0x66000000;
    /** 加盟入口地址（加盟页下发） */
    public static String Port_Cooperation_join = "";

    /**
     * 分享面板里额外的按钮
     */
    public static class ItemButton {
        /**
         * An extra share-panel entry: label, click handler and drawable resource id, fixed at
         * construction.
         */
        private String name;
        private View.OnClickListener onClickListener;
        private int iconId;

        public ItemButton(String name, View.OnClickListener onClickListener, int iconId) {
            this.name = name;
            this.onClickListener = onClickListener;
            this.iconId = iconId;
        }

        public String getName() {
            return name;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public int getIconId() {
            return iconId;
        }
    }

    // ------------------------------------------------------------------ 尺寸

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Sizes come from the resources' display metrics, in pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 状态栏高度 */
    public static int getStatusHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; 0 when the id is not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // ------------------------------------------------------------------ 状态栏 / 标题栏

    /**
     * 沉浸状态栏：内容延伸到状态栏，标题栏上方留出状态栏高度
     */
    public static void setNavigationBarLucency(Activity activity, View titleView) {
        // Below Lollipop nothing changes and the title view keeps its padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // This flag lets the window draw the status bar background, without which
            // setStatusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            // Lays content out under the status bar; the stable flag keeps the insets the same
            // when system bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (titleView != null) {
                // The top padding is replaced, not added to, so repeated calls leave it at one
                // status bar height.
                titleView.setPadding(titleView.getPaddingLeft(), getStatusHeight(activity),
                        titleView.getPaddingRight(), titleView.getPaddingBottom());
            }
        }
    }

    /** 标题栏背景：沉浸并使用标题栏颜色 */
    public static void setTitleBackground(Activity activity, View titleView) {
        // Because the padding sits inside the view, the title color also fills the strip behind
        // the transparent status bar.
        setNavigationBarLucency(activity, titleView);
        if (titleView != null) {
            titleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.title_background));
        }
    }

    /** 状态栏图标颜色，dark 为 true 时为深色图标 */
    public static void changStatusIconCollor(Activity activity, boolean dark) {
        // The light status bar flag exists only from Marshmallow on, so older systems keep their
        // default icons.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read, change one bit and write back, so other flags such as those set by
        // setNavigationBarLucency survive.
        int vis = decor.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }

    /** 隐藏软键盘 */
    public static void setHiddenKeyboard(Activity activity) {
        // With no focused view there is no window token and the keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ 视图

    /** ListView 按内容计算高度（嵌套在 ScrollView 里时用） */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height stays as laid out.
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Asks the adapter for a fresh view of every row, with no recycled view, on each call.
            View item = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED in both directions, so each row reports its natural
            // height.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus the dividers between them: three rows of 100 px with 2 px dividers give 304.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** 指示线平移动画 */
    public static void slideview(View view, float fromX, float toX) {
        // Moves horizontally only; fillAfter keeps the drawn position at toX after the 200 ms,
        // while the view's layout position stays where it was.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /** 背景颜色渐变 */
    public static void setBackgroundColorAnimator(View view, int fromColor, int toColor) {
        // Animates through setBackgroundColor; ArgbEvaluator blends each color channel, since
        // plain int interpolation of packed colors would pass through unrelated hues.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", fromColor, toColor);
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * 切换 Fragment：隐藏 old，显示（必要时加入）fragment，返回当前显示的 Fragment
     */
    public static Fragment showFragment(FragmentActivity activity, Fragment fragment, Fragment old, int containerId) {
        // Uses the activity's fragment manager.
        return showFragment(activity.getSupportFragmentManager(), fragment, old, containerId);
    }

    public static Fragment showFragment(Fragment parent, Fragment fragment, Fragment old, int containerId) {
        // Uses the parent fragment's child manager, for fragments nested in it.
        return showFragment(parent.getChildFragmentManager(), fragment, old, containerId);
    }

    public static Fragment showFragment(FragmentActivity activity, Fragment fragment, Fragment old) {
        // The container defaults to R.id.content.
        return showFragment(activity.getSupportFragmentManager(), fragment, old, R.id.content);
    }

    private static Fragment showFragment(FragmentManager manager, Fragment fragment, Fragment old, int containerId) {
        // Nothing to do when the target is missing or already current; the old fragment stays the
        // current one.
        if (fragment == null || fragment == old) {
            return old;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (old != null && old.isAdded()) {
            // Hidden, not removed, so its view and state survive for the next switch back.
            transaction.hide(old);
        }
        // A fragment is added once and afterwards only shown or hidden.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Allows committing after state is saved instead of throwing; such a change can be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    // ------------------------------------------------------------------ 图片

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /** 圆形图片 */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops the centered square of the shorter side: a 200×100 bitmap gives size 100, left 50,
        // top 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect dst = new Rect(0, 0, size, size);
        canvas.drawOval(new RectF(dst), paint);
        // SRC_IN keeps the bitmap's pixels only where the opaque oval was drawn, clearing the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), dst, paint);
        return output;
    }

    /** 保存图片到相册 */
    public static boolean saveBmpToAlbum(Activity activity, Bitmap bitmap, String name, int quality) {
        if (bitmap == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            // ".jpg" is appended unless already at the end: "a" becomes "a.jpg", "a.png" becomes
            // "a.png.jpg".
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name.endsWith(".jpg") ? name : name + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The resolver returns null when it cannot create the entry.
            if (uri == null) {
                return false;
            }
            OutputStream out = activity.getContentResolver().openOutputStream(uri);
            try {
                // Returns compress's result; the stream is closed either way, and any exception
                // yields false.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** 保存文件到相册 */
    public static boolean saveFileToAlbum(Activity activity, File file, String name) {
        try {
            ContentValues values = new ContentValues();
            // The name is used unchanged and no MIME type is set here.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            InputStream in = new FileInputStream(file);
            OutputStream out = activity.getContentResolver().openOutputStream(uri);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB blocks until read returns -1 at end of file.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Both streams are closed even when copying fails; a failed open or copy returns
                // false.
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ 缓存

    /** 缓存一段JSON，json 为 null 时清除 */
    public static void cacheJson(Context context, String key, String json) {
        // Entries live under the "Cache" section; null is stored as an empty string, so a cleared
        // key holds "".
        new ReadAndWrite(context).write("Cache", key, json == null ? "" : json);
    }

    public static String getCacheJson(Context context, String key) {
        // Without a context the empty string is returned.
        if (context == null) {
            return "";
        }
        return new ReadAndWrite(context).read("Cache", key);
    }

    // ------------------------------------------------------------------ 其他

    /** 当前在前台的 Activity 类名 */
    public static String getRunningActivityName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for the single top task; no task, no top activity or any exception gives "".
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 手机号校验 */
    public static boolean matcherMobile(String mobile) {
        // Eleven digits, a leading 1 and a second digit 3 to 9: "13800138000" passes,
        // "12800138000" fails.
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /** 等待权限结果的 Activity 和 runnable */
    private static Activity readPhoneStateActivity;
    /**
     * One request can be pending; a new request before the result replaces the earlier pair.
     */
    private static Runnable readPhoneStateRunnable;

    /** 读取手机状态权限，已有或授予后执行 runnable（授予时由该 Activity 的 onRequestPermissionsResult 调 onReadPhoneStateResult） */
    public static void requestReadPhoneState(Activity activity, Runnable runnable) {
        // Already granted: the runnable runs now, on the caller's thread, and nothing is stored.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            readPhoneStateActivity = activity;
            readPhoneStateRunnable = runnable;
            // Request code 0 is what onReadPhoneStateResult checks.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
    }

    /** 权限结果：请求码 0 且已授予时执行同一 Activity 等待的 runnable，拒绝时丢弃 */
    public static void onReadPhoneStateResult(Activity activity, int requestCode, int[] grantResults) {
        // The pending pair is cleared on every result, so a runnable runs at most once; a result
        // from another activity or a denial discards it.
        Runnable runnable = activity == readPhoneStateActivity ? readPhoneStateRunnable : null;
        readPhoneStateActivity = null;
        readPhoneStateRunnable = null;
        if (requestCode == 0 && runnable != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runnable.run();
        }
    }

    /**
     * 跳转：xm://xianmai?... 由 GuidanceActivity 打开对应页面，http(s) 地址用H5页面打开
     */
    public static void jumpAction(String url, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        // Only http and https addresses open WebActivity; every other string, including other
        // schemes, goes to GuidanceActivity as intent data.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // state true: "value" is an address to load (false: it is HTML content)
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("state", true);
            intent.putExtra("value", url);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires the new task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        // GuidanceActivity answers a page that needs login or the member service through its
        // result (request code GuidanceActivityRequestCode).
        Intent intent = new Intent(context, GuidanceActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("isIntentMainActivity", false);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, GuidanceActivity.GuidanceActivityRequestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 分发任务申请 */
    public static void goToTaskDistributeApply(Context context) {
        Intent intent = new Intent(context, TaskCooperationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 加盟 */
    public static void gotoCooperation(Activity activity) {
        // Until Port_Cooperation_join holds an address, only a toast appears.
        if (TextUtils.isEmpty(Port_Cooperation_join)) {
            Hint.showToast(activity, "暂未开放", Toast.LENGTH_SHORT);
            return;
        }
        // The address is routed like any link, so a web address opens WebActivity.
        jumpAction(Port_Cooperation_join, activity);
    }

    /**
     * 记录用户行为（分享、打开任务等），eventType 为行为类型，id 为对象id
     */
    public static void shareBahavior(Activity activity, int eventType, int id, int attach) {
        // The application object must be MyApplication; the URL is its base address plus the
        // endpoint path from resources.
        String url = ((MyApplication) activity.getApplicationContext()).getURL() + activity.getString(R.string.Port_User_SetBehavior);
        AbRequestParams params = new AbRequestParams();
        // Numbers are sent as decimal strings, e.g. event_type 3 becomes "3".
        params.put("token", Account.getToken());
        params.put("event_type", eventType + "");
        params.put("event_value", id + "");
        params.put("attach_value1", attach + "");
        BaseOfActivity.getKeep(null, url, params, Integer.MAX_VALUE, null, activity, null);
    }

    /** 游戏试玩平台（外部SDK，未接入） */
    public static void goTo91Play(Activity activity, String mtId, String appKey, int mtIdUser) {
        Hint.showToast(activity, "暂不支持该游戏平台", Toast.LENGTH_SHORT);
    }

    /** 商品分享：打开生成分享图页面 */
    public static void shareWithApi(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, CreateShareActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
    }

    // ------------------------------------------------------------------ 分享面板

    public static void showShare(Activity activity, String platform, boolean silent, String title, String text,
                                 String url, String imageUrl, String saveImage, boolean isShowSave) {
        // Short form: shareType and id 0, no platform list, extra buttons, listener or dismiss
        // callback, no mini program and no view saving.
        showShare(activity, platform, silent, title, text, url, imageUrl, saveImage, 0, 0, isShowSave,
                null, null, null, null, false, null, false);
    }

    public static void showShare(Activity activity, String platform, boolean silent, String title, String text,
                                 String url, String imageUrl, String saveImage, boolean isShowSave, String subTaskId) {
        // Opens the same panel as the nine-argument overload.
        showShare(activity, platform, silent, title, text, url, imageUrl, saveImage, isShowSave);
    }

    public static void showShare(Activity activity, String platform, boolean silent, String title, String text,
                                 String url, String imageUrl, String saveImage, boolean isShowSave,
                                 ArrayList<String> showShareType, boolean isMiniProgram) {
        // Like the short form, but limits the platforms and can share as a mini program.
        showShare(activity, platform, silent, title, text, url, imageUrl, saveImage, 0, 0, isShowSave,
                showShareType, null, null, null, isMiniProgram, null, false);
    }

    public static void showShare(Activity activity, String platform, boolean silent, String title, String text,
                                 String url, String imageUrl, String saveImage, int shareType, int id,
                                 boolean isShowSave, String saveImageUrl) {
        // saveImageUrl fills the save-image slot of the full overload.
        showShare(activity, platform, silent, title, text, url, imageUrl, saveImageUrl, shareType, id, isShowSave,
                null, null, null, null, false, null, false);
    }

    /**
     * 弹出分享面板
     */
    public static void showShare(Activity activity, String platform, boolean silent, String title, String text,
                                 String url, String imageUrl, String saveImage, int shareType, int id,
                                 boolean isShowSave, ArrayList<String> showShareType, List<ItemButton> itemButtons,
                                 PlatformActionListener listener, OneKeyShareDismissCallback dismissCallback,
                                 boolean isMiniProgram, String showImageData, boolean isSaveViewToLocal) {
        // The panel is a fragment shown through the support fragment manager, so other activities
        // get nothing.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // The bean carries the link, texts, images, save options and showImageData; its view slot
        // is null here.
        ShareFragment.ShareWebBean bean = new ShareFragment.ShareWebBean(activity, url, title, text, imageUrl,
                saveImage, null, isSaveViewToLocal, showImageData);
        ShareFragment fragment = new ShareFragment();
        // The listener, platform list, extra buttons, dismiss callback and mini program flag go to
        // the fragment itself.
        fragment.setData(bean, listener, showShareType, itemButtons, dismissCallback, isMiniProgram);
        // A new panel instance is created on each call and added under the tag "ShareFragment".
        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "ShareFragment");
    }

    /** H5页面调起的分享 */
    public static void webViewShowShare(Activity activity, String platform, boolean silent, String title, String text,
                                        String url, String imageUrl, String showImageData, int shareType, int id,
                                        boolean isShowSave, String saveImage, ArrayList<String> platformList) {
        // The other showShare overloads pass showImageData as null; this one forwards it.
        showShare(activity, platform, silent, title, text, url, imageUrl, saveImage, shareType, id, isShowSave,
                platformList, null, null, null, false, showImageData, false);
    }

    /** 分享一个视图（截图） */
    public static void showShareView(Activity activity, View shareView, boolean isSaveViewToLocal) {
        // Shares the view only: no dismiss callback, extra buttons, mini program or silent mode.
        showShareView(activity, shareView, isSaveViewToLocal, false, null, false, null, null);
    }

    public static void showShareView(Activity activity, View shareView, boolean isSaveViewToLocal, boolean silent,
                                     OneKeyShareDismissCallback dismissCallback, boolean isMiniProgram,
                                     List<ItemButton> itemButtons, XmShareinfo xmShareinfo) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Only the view and the save flag go into the bean; link, text and image fields are null.
        ShareFragment.ShareWebBean bean = new ShareFragment.ShareWebBean(activity, null, null, null, null,
                null, shareView, isSaveViewToLocal, null);
        ShareFragment fragment = new ShareFragment();
        // Extra buttons, dismiss callback and mini program flag reach the fragment; listener and
        // platform list are null.
        fragment.setData(bean, null, null, itemButtons, dismissCallback, isMiniProgram);
        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "ShareFragment");
    }
}
