/*
 * Builds the app's modal prompts. Most are PopupWindows sized to the whole screen through
 * OtherStatic, drawn over the status bar by fitPopupWindowOverStatusBar, dimmed with a translucent
 * backdrop, and wired to the caller's listeners or to fixed activity jumps. Most builders catch
 * window errors during showing and still return the popup, so callers usually get a window object
 * even when nothing appeared on screen. Static fields hold the special popups now up (version or
 * agreement, clipboard search, updating notice, task notice, last general popup), and the builders
 * check them so these prompts do not stack: version, agreement and clipboard prompts first close
 * the business dialog fragment and the task notice, and the clipboard and updating prompts step
 * back while a version prompt exists. The version prompt's show frequency is kept as a small Gson
 * record with a per-day count and a total count. The task-hall filter sheets report selections
 * through two callback interfaces.
 */
package com.sysaro.xianmai.myview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.EventBusBean.AgreementEvent;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.FiltrateAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.LineItemCauseLVAdapter;
import com.sysaro.xianmai.adapter.task.AppealListAdapter;
import com.sysaro.xianmai.adapter.task.MyAptitudeListAdapter;
import com.sysaro.xianmai.adapter.task.RejectListAdapter;
import com.sysaro.xianmai.adapter.taskhall.TaskHallSelectAdapterV5Muti;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForLogin;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.mytask.AptitudeInfo;
import com.sysaro.xianmai.bean.shoppingmall.LineItemCauseInfo;
import com.sysaro.xianmai.bean.shoppingmall.ShopAppInfo;
import com.sysaro.xianmai.bean.taskhall.Platform_list_bean;
import com.sysaro.xianmai.bean.taskhall.RejectInfo;
import com.sysaro.xianmai.bean.taskhall.TaskCategory;
import com.sysaro.xianmai.bean.taskhall.TaskTagInfo;
import com.sysaro.xianmai.bean.user.LoginMessageBox;
import com.sysaro.xianmai.busineseDialog.BusinessDialog;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.DownloadService;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.fragment.task.mytask.TaskFragment;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.personalcenter.subscription.SubscriptionActivity;
import com.sysaro.xianmai.register.LoginNewActivity;
import com.sysaro.xianmai.register.LogonPhoneActivity;
import com.sysaro.xianmai.shoppingmall.CategoryListActivity;
import com.sysaro.xianmai.shoppingmall.SearchActivity;
import com.sysaro.xianmai.task.MyAptitudeFragment;
import com.sysaro.xianmai.task.TaskDetailActivityV44;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.WebViewTool;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import net.zalvovan.util.XmImageLoader;

/**
 * Holds static popup builders plus three instance ones (popupProgressDialog, setDialogURL,
 * ReceiveCouponPopup), which need a MyDialog instance, as popupForbidden creates with new
 * MyDialog() before showing its progress popup.
 */
public class MyDialog {
    /**
     * Copy of the version-prompt counter record last read or written by isVersionPopupDone; it is
     * reloaded from the cache on every check, so writing to it directly has no lasting effect
     * unless a check saves it.
     */
    public static VersionDialogCacheInfo versionDialogCacheInfo;
    /**
     * Slot shared by versionPopupDialog and contractPopupDialog. PoPUpdating returns at once while
     * it is non-null, and clipDialog backs off while it is showing. Only the cancel and close
     * handlers of those two prompts set it back to null.
     */
    public static PopupWindow versionDialog;
    /**
     * The clipboard search popup while it is registered; clipDialog refuses to open a second one
     * while this is non-null, and its dismiss listener and buttons reset it. Version, agreement
     * and updating prompts dismiss it before they show.
     */
    public static PopupWindow clipPopWindow;
    /**
     * Most recent popup from popupIm, both Boolean-flag popupDialog overloads, popupDialogNew,
     * popupToast and popupToast2; popupForbidden dismisses it first if it is still showing, so the
     * ban notice replaces it.
     */
    public static PopupWindow defaultPopup;
    /**
     * Updating notice built by PoPUpdating; it is reset to null only from that notice's dismiss
     * listener, so clipDialog stays suppressed for as long as the field is set.
     */
    public static PopupWindow popupUpdating;
    public static PopupWindow updateVersion;
    /**
     * Written by popTaskDialog; versionPopupDialog, contractPopupDialog and clipDialog dismiss it
     * and clear popUpDone on the account's message box before they show their own prompt.
     */
    public static PopupWindow popTaskDialog;//任务通知弹窗

    /**
     * 本地弹窗，每个账号只显示一次
     * @param local 页面
     */
    public static PopupWindow popupIm(FragmentActivity local){
        //判断是否已经显示过
        String im=OtherStatic.getCacheJson(local,"im_"+ Account.getId());
        // A non-empty value cached under the per-account key means this account has already seen
        // the popup, so the method returns null without showing anything. Example: with
        // Account.getId() returning 42 the key is im_42.
        if(TextUtils.isEmpty(im)){
        }else{
            return null;
        }
        // The shown flag is cached before the window is built, so the popup counts as shown for
        // this account even if inflating or showing later throws.
        OtherStatic.cacheJson(local,"im_"+Account.getId(),"1");
        if(local==null){
            return null;
        }
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_im, null);
        // The window covers the full screen so its backdrop dims everything behind the layout.
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        defaultPopup = popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ColorDrawable takes an ARGB int; this one is black with a partial alpha, producing the
        // dimmed backdrop used by most builders in this class.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        // Any exception from showing or binding is swallowed; the window is returned either way,
        // so callers may get a popup that never appeared.
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            // ll_root is the popup's whole content, so a tap anywhere on it closes the popup.
            ConstraintLayout content = rootView.findViewById(R.id.ll_root);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // The bottom padding equals the status-bar height that OtherStatic reports, applied
            // after the window is already showing.
            content.setPadding(0,0,0,OtherStatic.getStatusHeight(local));
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        // Null comes only from the early exits (already shown, or no activity); otherwise the
        // caller gets the window even when showing failed.
        return popupWindow;
    }

    /**
     * 进度弹窗
     * @param local 页面
     */
    public PopupWindow popupProgressDialog(Activity local){
        //进度框
        View rootView = LayoutInflater.from(local).inflate(R.layout.refresh_dialog, null);
        // titleicon's background must be an AnimationDrawable; the cast further down throws
        // ClassCastException otherwise, and only BadTokenException is caught, so that error
        // reaches the caller.
        ImageView titleicon=rootView.findViewById(R.id.titleicon);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            // The frame animation is started only after the window is attached, inside the same
            // try as the show call.
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            AnimationDrawable animationDrawable = (AnimationDrawable) titleicon.getBackground();
            animationDrawable.start();
        } catch (WindowManager.BadTokenException e) {

            // A BadTokenException, raised when the activity's window token is no longer valid, is
            // just logged; the unshown window is still returned so the caller can call dismiss on
            // it without a null check.
            Log.d("BadTokenException", e.toString());
        }
        return popupWindow;
    }

    /**
     * 开发环境服务器地址
     * @param local 页面
     */
    public void setDialogURL(final Activity local){
        DisplayMetrics dm = new DisplayMetrics();
        local.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final View layout = LayoutInflater.from(local).inflate(R.layout.popupwindow_ip, null);
        // Uses an AlertDialog rather than a PopupWindow; the two EditTexts and three buttons come
        // from popupwindow_ip.
        final AlertDialog.Builder builder = new AlertDialog.Builder(local);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        final EditText edittext_content = layout.findViewById(R.id.edittext_content);//IP地址
        final EditText edittext_content_h5 = layout.findViewById(R.id.edittext_h5);//H5地址
        // The application object holds the server address behind getIP/setIP and the public h5Url
        // field; this dialog edits both in place with no restart step.
        final MyApplication ma = (MyApplication) local.getApplicationContext();
        edittext_content.setText(ma.getIP());
        // One listener serves the header, cancel and confirm, branching on the clicked view's id.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header hides the soft keyboard, but only when the activity has a
                // focused view with a window token; otherwise nothing happens.
                if (v.getId() == R.id.linearlayout_head) {
                    InputMethodManager inputMethodManager = (InputMethodManager) local
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (local.getCurrentFocus() != null
                            && local.getCurrentFocus().getWindowToken() != null) {
                        // Hides using the IP field's token; HIDE_NOT_ALWAYS leaves the keyboard up
                        // if it had been shown with SHOW_FORCED.
                        inputMethodManager.hideSoftInputFromWindow(
                                edittext_content.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }else if(v.getId()==R.id.cancel){
                    dialog.dismiss();
                }else if(v.getId()==R.id.confirm){
                    String string = edittext_content.getText().toString();
                    // Empty input is refused with a toast and the dialog stays open; any non-empty
                    // text is stored exactly as typed, with no check of its format.
                    if (!TextUtils.isEmpty(string)) {
                        ma.setIP(string);
                        dialog.dismiss();
                    } else {
                        Hint.showToast(local, "请输入IP或域名", Toast.LENGTH_SHORT);
                    }
                }
            }
        };
        ((LinearLayout) layout.findViewById(R.id.linearlayout_head)).setOnClickListener(click);
        ((Button) layout.findViewById(R.id.cancel)).setOnClickListener(click);
        ((Button) layout.findViewById(R.id.confirm)).setOnClickListener(click);
        // The H5 field is prefilled from ma.h5Url and has its own confirm button, independent of
        // the IP confirm.
        edittext_content_h5.setText(ma.h5Url);
        layout.findViewById(R.id.confirm_h5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the IP confirm, this stores whatever was typed, an empty string included,
                // and always closes the dialog.
                ma.h5Url = edittext_content_h5.getText().toString();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-button form of defaultPopup: passes an empty left label and no listener, hides the
     * left view, and turns the right view into a plain close button labelled with button. Nothing
     * is returned, so callers cannot close it from code.
     */
    public static void defaultPopupOneButton(Activity local, String title, String content, String button) {
        final PopupWindow popup = MyDialog.defaultPopup(local, title, content, "", button, null);
        final View view = popup.getContentView();
        TextView viewLeft = view.findViewById(R.id.view_left);
        viewLeft.setVisibility(View.GONE);
        view.findViewById(R.id.view_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes a second tap after the window has gone a no-op.
                if (popup != null && popup.isShowing()) popup.dismiss();
            }
        });
        TextView viewNext = view.findViewById(R.id.view_right);
        viewNext.setText(button);
    }

    /*
     *R.layout.pop_default
     **/
    public static PopupWindow defaultPopup(Activity local, String title, String content, String left, String right, View.OnClickListener click) {
        DisplayMetrics dm = new DisplayMetrics();
        local.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // pop_default layout; unlike most builders this one is anchored with Gravity.BOTTOM.
        final View rootView = LayoutInflater.from(local).inflate(R.layout.pop_default, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            final TextView view_title = rootView.findViewById(R.id.view_title);
            view_title.setText(title);
            // Title and content collapse (GONE) when their text is null or empty, so a
            // content-only prompt has no blank title area.
            if (TextUtils.isEmpty(title)) {
                view_title.setVisibility(View.GONE);
            }
            final TextView view_content = rootView.findViewById(R.id.view_content);
            view_content.setText(content);
            if (TextUtils.isEmpty(content)) {
                view_content.setVisibility(View.GONE);
            }
            final TextView view_left = rootView.findViewById(R.id.view_left);
            view_left.setText(left);
            // Left and right share the same listener, so the caller tells them apart by view id
            // (view_left or view_right); neither button dismisses the popup by itself.
            view_left.setOnClickListener(click);
            final TextView view_right = rootView.findViewById(R.id.view_right);
            view_right.setText(right);
            view_right.setOnClickListener(click);
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        // Returned even when binding threw part-way, in which case later texts or listeners may be
        // missing.
        return popupWindow;
    }

    /*
     *R.layout.pop_default
     **/
    public static PopupWindow defaultPopupClose(Activity local, String title, String content, String left, String right, View.OnClickListener click) {
        // Builds on defaultPopup, then reveals view_close and gives it the same listener; click
        // therefore fires for close, left and right alike and must branch on v.getId() and dismiss
        // the window itself.
        final PopupWindow popupWindow = defaultPopup(local, title, content, left, right, click);
        View rootView = popupWindow.getContentView();
        final View view_close = rootView.findViewById(R.id.view_close);
        view_close.setVisibility(View.VISIBLE);
        view_close.setOnClickListener(click);
        return popupWindow;
    }

    /*
     *R.layout.pop_receivecoupon
     **/
    public PopupWindow ReceiveCouponPopup(Activity local, String title, String money, View.OnClickListener click) {
        DisplayMetrics dm = new DisplayMetrics();
        local.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // pop_receivecoupon layout; this is an instance method, so callers need a MyDialog object.
        final View rootView = LayoutInflater.from(local).inflate(R.layout.pop_receivecoupon, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            final TextView view_title = rootView.findViewById(R.id.view_title);
            view_title.setText(title);
            // An empty title hides the title view rather than leaving an empty line.
            if (TextUtils.isEmpty(title)) {
                view_title.setVisibility(View.GONE);
            }
            final TextView view_money = rootView.findViewById(R.id.view_money);
            view_money.setText(money);
            // An empty amount hides the money view the same way.
            if (TextUtils.isEmpty(money)) {
                view_money.setVisibility(View.GONE);
            }
            // Get and close share the caller's listener and neither dismisses the popup, so the
            // listener must call dismiss on the returned window.
            rootView.findViewById(R.id.view_get).setOnClickListener(click);
            rootView.findViewById(R.id.view_close).setOnClickListener(click);
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     *R.layout.popupwindow_general
     */
    public static PopupWindow popupDialog(Activity local, final Object context, String title, String content, String button, String rightbutton, Boolean dialogclose, final Boolean activityclose) {
        // A null activity yields null, since every later step inflates from it.
        if (local == null) {
            return null;
        }
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_general, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // Registered as defaultPopup so popupForbidden can close it before showing the ban notice.
        defaultPopup = popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            // NO_GRAVITY at (0,0) places the full-screen window at the top-left corner.
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            // TextView表头
            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // TextView内容
            TextView content_text = rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // An empty button string selects the single-button form: divider, cancel and confirm
            // hide and confirm1 shows rightbutton. button must be non-null; a null throws
            // NullPointerException here, which the catch swallows after the window is already
            // showing.
            if (button.equals("")) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                confirm1.setText(rightbutton);
                confirm1.setVisibility(View.VISIBLE);
            } else {
                confirm1.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                cancel.setText(button);
                confirm.setText(rightbutton);
                // In the two-button form cancel goes to context, which must implement
                // View.OnClickListener, or the cast throws ClassCastException (also swallowed by
                // the catch).
                cancel.setOnClickListener((View.OnClickListener) context);
            }
            // dialogclose true: confirm1 simply dismisses, and any dismissal (button, outside tap,
            // back) finishes context when activityclose is true, so context must then be an
            // Activity. confirm keeps no listener in this branch.
            if (dialogclose) {
                confirm1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (activityclose) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
            } else {
                // dialogclose false: both confirm buttons report to context and the popup stays up
                // until the caller dismisses it or the user taps outside.
                confirm.setOnClickListener((View.OnClickListener) context);
                confirm1.setOnClickListener((View.OnClickListener) context);
            }
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
        // Empty content, or the token-expired message, closes the popup right after it was shown
        // and returns the closed window. With dialogclose and activityclose both true, that
        // dismissal also finishes context through the listener set above.
        if (ExampleUtil.isEmpty(content)
                || "token已过期，请重新登录".equals(content)) {
            try {
                if (popupWindow != null)
                    popupWindow.dismiss();
            } catch (Exception e) {
            }
        }
        return popupWindow;
    }

    /**
     *R.layout.popupwindow_general
     */
    public static PopupWindow popupDialog(Activity local, final Object context, String title, String content, String button, String rightbutton, Boolean dialogclose, final Boolean activityclose , int color) {
        // Same flow as the shorter overload; the extra color only affects the cancel text in the
        // two-button form.
        if (local == null) {
            return null;
        }
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_general, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        defaultPopup = popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            // TextView表头
            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // TextView内容
            TextView content_text = rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (button.equals("")) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                confirm1.setText(rightbutton);
                confirm1.setVisibility(View.VISIBLE);
            } else {
                confirm1.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                // color is an ARGB int as setTextColor expects, not a colour resource id; passing
                // an R.color id gives an unrelated colour.
                cancel.setTextColor(color);
                cancel.setText(button);
                confirm.setText(rightbutton);
                cancel.setOnClickListener((View.OnClickListener) context);
            }
            if (dialogclose) {
                confirm1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (activityclose) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
            } else {
                confirm.setOnClickListener((View.OnClickListener) context);
                confirm1.setOnClickListener((View.OnClickListener) context);
            }
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
        // Same empty or token-expired auto-dismiss as the shorter overload, with the same
        // activity-finishing side effect when both flags are true.
        if (ExampleUtil.isEmpty(content)
                || "token已过期，请重新登录".equals(content)) {
            try {
                if (popupWindow != null)
                    popupWindow.dismiss();
            } catch (Exception e) {
            }
        }
        return popupWindow;
    }

    /*
     * 任务大厅
     */
    public static void popTaskCatSelect(final Activity local, final int paddingTop, final int curSelect, final ArrayList<Platform_list_bean> list, final PopTaskCatSelectCallback callback) {
        // Returns without a window for a null or finishing activity, a null or empty list, or a
        // null callback; there is no return value to signal which.
        if (local == null || local.isFinishing())
            return;
        if (list == null || list.isEmpty())
            return;
        if(callback==null)
            return;
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_taskhall_pop, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            final View v_top = rootView.findViewById(R.id.v_top);
            final ViewGroup v_bot = rootView.findViewById(R.id.v_bot);
            // v_top takes exactly paddingTop pixels, pushing the list down so it starts below the
            // area the caller measured, such as a header of that height; requestLayout further
            // down applies the change.
            v_top.getLayoutParams().height = paddingTop;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            ViewGroup v_bot_root = rootView.findViewById(R.id.v_bot_root);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(local);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Inline adapter; its curIndex starts at curSelect and survives rebinds, so the
            // highlight follows the last tapped row.
            recyclerView.setAdapter(new RecyclerView.Adapter() {
                // A curSelect outside 0..size-1 simply leaves no row highlighted.
                int curIndex = curSelect;
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Inflated with a null parent, so the item root's XML layout params are not
                    // resolved against the RecyclerView.
                    View view = LayoutInflater.from(local).inflate(R.layout.item_taskhall_select_platform,null);
                    Holder holder = new Holder(view);
                    return holder;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    ((Holder)holder).bindData(position);
                }

                @Override
                public int getItemCount() {
                    return list.size();
                }

                // Each holder is its own row's click listener and remembers its bound position in
                // pos.
                class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
                    TextView iv_name;
                    View line;

                    public Holder(View itemView) {
                        super(itemView);
                        iv_name = itemView.findViewById(R.id.tv_name);
                        line = itemView.findViewById(R.id.line);
                        itemView.setOnClickListener(Holder.this);
                    }
                    int pos;
                    public void bindData(int position) {
                        pos = position;
                        final Platform_list_bean bean = list.get(position);
                        iv_name.setText(bean.getName());
                        // The last row's divider is made INVISIBLE rather than GONE, so that row
                        // keeps the same height as the others.
                        if(position == list.size()-1){
                            line.setVisibility(View.INVISIBLE);
                        } else {
                            line.setVisibility(View.VISIBLE);
                        }
                        // The highlighted row uses other_f93334 and the rest use R.color.three;
                        // rebinding after notifyDataSetChanged moves the colour.
                        if(curIndex!=pos)
                            iv_name.setTextColor(local.getResources().getColor(R.color.three));
                        else
                            iv_name.setTextColor(local.getResources().getColor(R.color.other_f93334));
                    }

                    @Override
                    public void onClick(View v) {
                        // A tap records the new index, reports it to the callback first, repaints
                        // all rows, then posts the fade-out so it runs after this click handler
                        // returns.
                        curIndex = pos;
                        callback.onSelectIndex(pos);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        v_bot.post(new Runnable() {
                            @Override
                            public void run() {
                                // 380 ms fade on v_bot_root; the window is dismissed only in
                                // onTransitionEnd, so the user sees the sheet fade before the
                                // popup closes.
                                Fade fade = new Fade();
                                fade.addListener(new Transition.TransitionListener() {
                                    @Override
                                    public void onTransitionStart(@NonNull Transition transition) {
                                    }

                                    @Override
                                    public void onTransitionEnd(@NonNull Transition transition) {
                                        popupWindow.dismiss();
                                    }

                                    @Override
                                    public void onTransitionCancel(@NonNull Transition transition) {

                                    }

                                    @Override
                                    public void onTransitionPause(@NonNull Transition transition) {

                                    }

                                    @Override
                                    public void onTransitionResume(@NonNull Transition transition) {

                                    }
                                });
                                fade.setDuration(380);
                                // beginDelayedTransition must come before the visibility change it
                                // animates; with the order swapped v_bot would disappear
                                // instantly.
                                TransitionManager.beginDelayedTransition(v_bot_root,fade);
                                v_bot.setVisibility(View.GONE);
                            }
                        });


                    }
                }
            });
            // Applies the height given to v_top above.
            v_top.requestLayout();
            // Shared close handler for the top strip and the sheet background: fade v_bot out over
            // 380 ms, then dismiss when the fade ends. Rows consume their own taps, so tapping a
            // row selects rather than closes through this path.
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fade fade = new Fade();
                    fade.addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(@NonNull Transition transition) {
                        }

                        @Override
                        public void onTransitionEnd(@NonNull Transition transition) {
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onTransitionCancel(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(@NonNull Transition transition) {

                        }
                    });
                    fade.setDuration(380);
                    TransitionManager.beginDelayedTransition(v_bot_root,fade);
                    v_bot.setVisibility(View.GONE);
                }
            };
            v_top.setOnClickListener(close);
            v_bot.setOnClickListener(close);
            // The sheet starts hidden and is shown in a posted fade, so it fades in once the
            // window has been laid out instead of appearing at once.
            v_bot.setVisibility(View.GONE);
            v_bot_root.post(new Runnable() {
                @Override
                public void run() {
                    Fade fade = new Fade();
                    fade.setDuration(380);
                    TransitionManager.beginDelayedTransition(v_bot_root,fade);
                    v_bot.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
    }
    /**
     * Receives the tapped row index from popTaskCatSelect; it is called before the sheet starts
     * fading out.
     */
    public interface PopTaskCatSelectCallback{
        void onSelectIndex(int index);
    }

    /*
     * 任务大厅新版v5
     */
    public static void popTaskCatSelectV5(final Activity local, final ArrayList<Platform_list_bean> list,final ArrayList<TaskTagInfo> taskTags,
                                          final ArrayList<TaskCategory> categories, final PopTaskCatSelectCallbackV5 callback) {
        // Returns without a window for a null or finishing activity or a null callback; the
        // confirm and reset handlers null-check each list individually.
        if (local == null || local.isFinishing())
            return;
        if(callback==null)
            return;
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_taskhall_pop_v5, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            // v_bot (id ll_list) is the panel that slides; v_bot2 (id v_bot) is the container the
            // slide transitions run on and whose handler times the delayed dismiss. The variable
            // names and ids cross over, so match by id when editing.
            final ViewGroup v_bot = rootView.findViewById(R.id.ll_list);
            final ViewGroup v_bot2 = rootView.findViewById(R.id.v_bot);
            // recyclerView shows categories, recyclerView2 task tags and recyclerView3 platforms,
            // matching the setRecyclerViewAdapterMuti calls near the end.
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            RecyclerView recyclerView2 = rootView.findViewById(R.id.recyclerView2);
            RecyclerView recyclerView3 = rootView.findViewById(R.id.recyclerView3);
            View cancel = rootView.findViewById(R.id.cancel);
            View confirm = rootView.findViewById(R.id.confirm);
            // A no-op listener makes ll_btn clickable, so taps on it are consumed there instead of
            // passing to an enclosing view's click handler.
            rootView.findViewById(R.id.ll_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ViewGroup v_bot_root = rootView.findViewById(R.id.v_bot_root);

            // Outside close: slide the panel to the right edge over 300 ms, then wait 150 ms more
            // before dismissing. Selections stay as they were and the callback is not called.
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Slide slide = new Slide();
                    slide.setSlideEdge(Gravity.RIGHT);
                    slide.addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionStart(@NonNull Transition transition) {
                        }

                        @Override
                        public void onTransitionEnd(@NonNull Transition transition) {
                            v_bot2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popupWindow.dismiss();
                                }
                            },150);

                        }

                        @Override
                        public void onTransitionCancel(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(@NonNull Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(@NonNull Transition transition) {

                        }
                    });
                    slide.setDuration(300);
                    // The transition is started on v_bot2 and then v_bot is hidden, so the hide is
                    // animated as a slide rather than applied at once.
                    TransitionManager.beginDelayedTransition(v_bot2, slide);
                    v_bot.setVisibility(View.GONE);
                }
            };
            // Whatever closes the window, the status-bar icon colour is switched back through
            // OtherStatic.changStatusIconCollor(local, true).
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    OtherStatic.changStatusIconCollor(local,true);
                }
            });
            // Confirm collects the ids of items whose isSelect flag is set, in list order:
            // categories and tags by getId, platforms by getKey. Example: categories [A selected,
            // B, C selected] give catIds [A.id, C.id]. The callback runs before the slide-out
            // begins.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> catIds = new ArrayList<>();
                    if(categories!=null){
                        for (int i = 0; i < categories.size(); i++) {
                            if(categories.get(i).isSelect())
                                catIds.add(categories.get(i).getId());
                        }
                    }

                    ArrayList<String> tagIds = new ArrayList<>();
                    if(taskTags!=null){
                        for (int i = 0; i < taskTags.size(); i++) {
                            if(taskTags.get(i).isSelect())
                                tagIds.add(taskTags.get(i).getId());
                        }
                    }

                    ArrayList<String> platformIds = new ArrayList<>();
                    if(list!=null){
                        for (int i = 0; i < list.size(); i++) {
                            if(list.get(i).isSelect())
                                platformIds.add(list.get(i).getKey());
                        }
                    }
                    callback.onSelectIndex(catIds,tagIds,platformIds);
                    v_bot2.post(new Runnable() {
                        @Override
                        public void run() {
                            Slide slide = new Slide();
                            slide.setSlideEdge(Gravity.RIGHT);
                            slide.addListener(new Transition.TransitionListener() {
                                @Override
                                public void onTransitionStart(@NonNull Transition transition) {
                                }

                                @Override
                                public void onTransitionEnd(@NonNull Transition transition) {
                                    v_bot2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            popupWindow.dismiss();
                                        }
                                    },150);

                                }

                                @Override
                                public void onTransitionCancel(@NonNull Transition transition) {

                                }

                                @Override
                                public void onTransitionPause(@NonNull Transition transition) {

                                }

                                @Override
                                public void onTransitionResume(@NonNull Transition transition) {

                                }
                            });
                            slide.setDuration(300);
                            TransitionManager.beginDelayedTransition(v_bot2, slide);
                            v_bot.setVisibility(View.GONE);
                        }
                    });
                }
            });
            v_bot_root.setOnClickListener(close);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset selects the first entry of each list and clears the rest, refreshes
                    // all three grids, then reports three empty lists rather than the ids of those
                    // first entries.
                    if(list!=null){
                        for (int i = 0; i < list.size(); i++) {
                            if(i==0)
                                list.get(i).setSelect(true);
                            else
                                list.get(i).setSelect(false);
                        }
                    }
                    if(categories!=null){
                        for (int i = 0; i < categories.size(); i++) {
                            if(i==0)
                                categories.get(i).setSelect(true);
                            else
                                categories.get(i).setSelect(false);
                        }
                    }
                    if(taskTags!=null){
                        for (int i = 0; i < taskTags.size(); i++) {
                            if(i==0)
                                taskTags.get(i).setSelect(true);
                            else
                                taskTags.get(i).setSelect(false);
                        }
                    }
                    // Each grid must already have its adapter; setRecyclerViewAdapterMuti installs
                    // all three further down in this method, before the user can tap reset.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView2.getAdapter().notifyDataSetChanged();
                    recyclerView3.getAdapter().notifyDataSetChanged();
                    callback.onSelectIndex(new ArrayList<String>(),new ArrayList<String>(),new ArrayList<String>());
                    v_bot2.post(new Runnable() {
                        @Override
                        public void run() {
                            Slide slide = new Slide();
                            slide.setSlideEdge(Gravity.RIGHT);
                            slide.addListener(new Transition.TransitionListener() {
                                @Override
                                public void onTransitionStart(@NonNull Transition transition) {
                                }

                                @Override
                                public void onTransitionEnd(@NonNull Transition transition) {
                                    v_bot2.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            popupWindow.dismiss();
                                        }
                                    },150);

                                }

                                @Override
                                public void onTransitionCancel(@NonNull Transition transition) {

                                }

                                @Override
                                public void onTransitionPause(@NonNull Transition transition) {

                                }

                                @Override
                                public void onTransitionResume(@NonNull Transition transition) {

                                }
                            });
                            slide.setDuration(300);
                            TransitionManager.beginDelayedTransition(v_bot2, slide);
                            v_bot.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // One call per grid; each adapter keeps its selection in the isSelect flags of its own
            // list, which confirm and reset then read or rewrite.
            setRecyclerViewAdapterMuti(local,recyclerView,popupWindow,v_bot2,v_bot,callback,categories);
            setRecyclerViewAdapterMuti(local,recyclerView2,popupWindow,v_bot2,v_bot,callback,taskTags);
            setRecyclerViewAdapterMuti(local,recyclerView3,popupWindow,v_bot2,v_bot,callback,list);

            // Slide-in: a 0→1 animator over 300 ms moves the panel's x from the screen width
            // toward a 40 dp left inset. Example with a 1080 px screen and 40 dp = 120 px: value 0
            // gives x = 1080 (off-screen), 0.5 gives 1080 − 960·0.5 = 600, and 1 gives x = 120.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
            valueAnimator.setDuration(300);
            // Kept hidden until the first animation frame sets it visible, so it does not flash at
            // its layout position before sliding in.
            v_bot.setVisibility(View.GONE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    v_bot.setVisibility(View.VISIBLE);
                    if(animation==null)
                        return;
                    float value = (float) animation.getAnimatedValue();
                    int in = OtherStatic.dip2px(local,40);
                    int width = OtherStatic.getScreenWidth(local);
                    v_bot.setX(width-((width-in)*value));
                }
            });

            valueAnimator.start();
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
    }
    /**
     * Receives the selected category, tag and platform ids from popTaskCatSelectV5; the reset
     * button sends three empty lists.
     */
    public interface PopTaskCatSelectCallbackV5{
        void onSelectIndex(ArrayList<String> catIds,ArrayList<String> tagIds,ArrayList<String> platformIds);
    }
    /**
     * Installs a three-column vertical grid and a TaskHallSelectAdapterV5Muti over list on the
     * given RecyclerView; the items' isSelect flags that the adapter works with are what the
     * confirm handler later collects.
     */
    private static <T> void setRecyclerViewAdapterMuti(final Activity local, RecyclerView recyclerView, final PopupWindow popupWindow, final ViewGroup v_bot2, final ViewGroup v_bot, final PopTaskCatSelectCallbackV5 callback, final ArrayList<T> list){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(local,3, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        TaskHallSelectAdapterV5Muti adapter = new TaskHallSelectAdapterV5Muti(local,list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lets a popup extend across the whole screen, status bar included: clipping is turned off,
     * and on API 21 and later the private PopupWindow field mLayoutInScreen is set to true by
     * reflection. If that field is missing or inaccessible the error is printed and the popup
     * keeps normal placement. Call it before showAtLocation, as the callers here do.
     */
    public static void fitPopupWindowOverStatusBar(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Two-button general popup whose buttons first dismiss the window and then forward the tap to
     * clickLeft or clickRight when non-null; it is not recorded in defaultPopup and is anchored
     * with Gravity.TOP.
     */
    public static PopupWindow popupDialog(Activity local,Object context,String title,String content,String button,String rightbutton, View.OnClickListener clickLeft,View.OnClickListener clickRight) {
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_general, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView表头
            TextView title_view = rootView.findViewById(R.id.title);
            title_view.setText(title);
            title_view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // TextView内容
            TextView content_view = rootView.findViewById(R.id.content);
            content_view.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // confirm1 is hidden here; cancel and confirm carry the two actions.
            confirm1.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            cancel.setText(button);
            confirm.setText(rightbutton);

            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback lets the callback open another popup without
                    // this one still on screen.
                    popupWindow.dismiss();
                    if(clickLeft!=null){
                        clickLeft.onClick(v);
                    }
                }
            });

            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(clickRight!=null){
                        clickRight.onClick(v);
                    }
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // TextUtils.isEmpty accepts null, so unlike the Boolean-flag overloads a null button
            // is fine here and gives the single-button form.
            if(TextUtils.isEmpty(button)){
                //button为空时隐藏左侧按钮
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                confirm.setText(rightbutton);
                // With cancel gone, confirm gets the hotline_dialog_bottomleft_all background in
                // place of its two-button one.
                confirm.setBackgroundResource(R.drawable.hotline_dialog_bottomleft_all);
            }
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
        return popupWindow;
    }

    /**
     *R.layout.popupwindow_general_alert
     */
    public static PopupWindow popupDialogAlert(Activity local,String content,String button,String rightbutton, View.OnClickListener clickLeft,View.OnClickListener clickRight) {
        // popupwindow_general_alert is not made focusable, unlike most builders here; outside taps
        // still close it.
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_general_alert, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView内容
            TextView content_view = rootView.findViewById(R.id.content);
            content_view.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);

            cancel.setText(button);
            confirm.setText(rightbutton);

            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss first, then forward; a null clickLeft makes cancel a plain close.
                    popupWindow.dismiss();
                    if(clickLeft!=null)
                        clickLeft.onClick(v);
                }
            });
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(clickRight!=null)
                        clickRight.onClick(v);
                }
            });
            // An empty or null button hides cancel and sets confirm's width to 150 dp through its
            // params; confirm's parent must be a LinearLayout or the cast throws, which the catch
            // swallows.
            if(TextUtils.isEmpty(button)){
                cancel.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirm.getLayoutParams();
                layoutParams.width = OtherStatic.dip2px(local,150);
                // This early return hands back the same window as the final return.
                return popupWindow;
            }
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
        return popupWindow;
    }

    /**
     * Authorization prompt: go_contract closes it and opens MyFundsManagementActivityForLogin on
     * an agreement page, dismiss just closes, and the authorize button closes and then forwards to
     * clickRight when non-null.
     */
    public static PopupWindow taobaoAskDialog(final Activity local, View.OnClickListener clickRight) {
        final View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_taobao_ask, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 取消和合同
            View go_contract = rootView.findViewById(R.id.go_contract);
            View dismiss = rootView.findViewById(R.id.dismiss);
            // 去授权
            Button authorization = rootView.findViewById(R.id.go_authorization);
            go_contract.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去协议
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(local, MyFundsManagementActivityForLogin.class);
                    Bundle bundle = new Bundle();
                    // The extras pick the page: code_name "9", a fixed title, and dismissButton
                    // true.
                    bundle.putString("code_name", "9");
                    bundle.putString("title", "淘宝授权协议");
                    bundle.putBoolean("dismissButton",true);
                    intent.putExtras(bundle);
                    local.startActivity(intent);
                }
            });
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            authorization.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(clickRight!=null)
                        clickRight.onClick(v);
                }
            });
        } catch (Exception e) {
            // Any exception is logged with its message and the window is still returned.
            Log.e("TaobaoKeTool_dialog", e.getMessage());
        }
        return popupWindow;
    }

    /**
     * R.layout.pop_taskdetail2
     */
    public static PopupWindow popupBaseGoActivit(final Activity local, String title, String content, String leftTitle, String rightTitle,final Class<?> cls) {
        // pop_taskdetail2: fills title, content and the two labels; imageView_x only closes, while
        // popSubmit1 closes and starts cls with a bare intent.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail2, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            TextView  title_tips = rootView.findViewById(R.id.title_tips);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            TextView tvLeftTitle = rootView.findViewById(R.id.tv_left_title);
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);

            title_tips.setText(title);
            tvContent.setText(content);
            tvLeftTitle.setText(leftTitle);
            tvRightTitle.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // cls must be an Activity declared in the manifest, otherwise startActivity
                    // throws inside this click handler, outside the builder's try.
                    Intent intent = new Intent(local,cls);
                    local.startActivity(intent);
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     * R.layout.pop_taskdetail4
     */
    public static PopupWindow popupBaseGoActivit2(final Activity local, String title, String content, String leftTitle, String rightTitle,final Class<?> cls) {
        // pop_taskdetail4: compared with popupBaseGoActivit, imageView_x also jumps to the tasks
        // action via OtherStatic.jumpAction and iv_dismiss is the plain close.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail4, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            TextView  title_tips = rootView.findViewById(R.id.title_tips);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            TextView tvLeftTitle = rootView.findViewById(R.id.tv_left_title);
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);
            ImageView ivDismiss = rootView.findViewById(R.id.iv_dismiss);

            title_tips.setText(title);
            tvContent.setText(content);
            tvLeftTitle.setText(leftTitle);
            tvRightTitle.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The action string is passed to OtherStatic.jumpAction with this activity
                    // after the popup is gone.
                    OtherStatic.jumpAction("xm://xianmai/?action=tasks",local);
                }
            });
            ivDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(local,cls);
                    local.startActivity(intent);
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     * R.layout.pop_taskdetail4
     */
    public static PopupWindow popupHomePageBannerActivity(final Activity local, String title, String content, String leftTitle, String rightTitle) {
        // Same layout as popupBaseGoActivit2 with iv_dismiss hidden; imageView_x closes and
        // finishes local, and popSubmit1 only closes.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail4, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            TextView  title_tips = rootView.findViewById(R.id.title_tips);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            TextView tvLeftTitle = rootView.findViewById(R.id.tv_left_title);
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);
            ImageView ivDismiss = rootView.findViewById(R.id.iv_dismiss);
            ivDismiss.setVisibility(View.GONE);

            title_tips.setText(title);
            tvContent.setText(content);
            tvLeftTitle.setText(leftTitle);
            tvRightTitle.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Closing through imageView_x also ends the host activity.
                    local.finish();
                }
            });
            ivDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     * R.layout.pop_taskdetail3
     */
    public static PopupWindow popupBaseGoActivity(final Activity local, String title, String content, String leftTitle, String rightTitle,final Class<?> cls) {
        // pop_taskdetail3 with the same wiring as popupBaseGoActivit: imageView_x closes,
        // popSubmit1 closes and starts cls.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail3, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            TextView  title_tips = rootView.findViewById(R.id.title_tips);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            TextView tvLeftTitle = rootView.findViewById(R.id.tv_left_title);
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);

            title_tips.setText(title);
            tvContent.setText(content);
            tvLeftTitle.setText(leftTitle);
            tvRightTitle.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(local,cls);
                    local.startActivity(intent);
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     * R.layout.pop_taskdetail5
     */
    public static PopupWindow popupBaseGoActivityToUrl(final Activity local, String title, String content, String leftTitle, String rightTitle,final String url) {
        // pop_taskdetail5; popSubmit1 hands url to OtherStatic.jumpAction instead of starting a
        // class.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail5, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            TextView  title_tips = rootView.findViewById(R.id.title_tips);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            TextView tvLeftTitle = rootView.findViewById(R.id.tv_left_title);
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);

            title_tips.setText(title);
            tvContent.setText(content);
            tvLeftTitle.setText(leftTitle);
            tvRightTitle.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // url goes to OtherStatic.jumpAction unchanged, after the dismiss.
                    OtherStatic.jumpAction(url,local);
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     * R.layout.pop_taskdetail2
     */
    public static PopupWindow popupBaseGoActivityToScheme(final Activity local, String title, String content, String leftTitle, String rightTitle,final String url) {
        // Layout of popupBaseGoActivit combined with the url handling of popupBaseGoActivityToUrl.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail2, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            TextView  title_tips = rootView.findViewById(R.id.title_tips);
            TextView tvContent = rootView.findViewById(R.id.tv_content);
            TextView tvLeftTitle = rootView.findViewById(R.id.tv_left_title);
            TextView tvRightTitle = rootView.findViewById(R.id.tv_right_title);

            title_tips.setText(title);
            tvContent.setText(content);
            tvLeftTitle.setText(leftTitle);
            tvRightTitle.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    OtherStatic.jumpAction(url,local);
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     * pop_taskdetail popup that fills only the two labels; popSubmit1 closes it and calls
     * OtherStatic.goToTaskDistributeApply.
     */
    public static PopupWindow popupNewMember(final Activity local, String leftTitle, String rightTitle) {
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taskdetail, null);
        // 创建弹窗
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // 焦点
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        //设置背景 颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 创建view
            View imageViewX = rootView.findViewById(R.id.imageView_x);
            // Variable names do not follow the ids: title_tips is tv_left_title and tvContent is
            // tv_right_title.
            TextView  title_tips = rootView.findViewById(R.id.tv_left_title);
            TextView tvContent = rootView.findViewById(R.id.tv_right_title);

            title_tips.setText(leftTitle);
            tvContent.setText(rightTitle);
            imageViewX.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            final View userAddress2 = rootView.findViewById(R.id.popSubmit1);
            userAddress2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    OtherStatic.goToTaskDistributeApply(local);
                }
            });

        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误  显示窗口控件为空。
        }
        return popupWindow;
    }

    /**
     *R.layout.popupwindow_general
     */
    public static PopupWindow popupLogoutDialog(Activity local,String title,String content,String button, View.OnClickListener click,boolean clickClose) {
        // Single-button general popup: only confirm1 shows, with button as its label, and it is
        // not recorded in defaultPopup.
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_general, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView表头
            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // TextView内容
            TextView content_text = rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            confirm1.setText(button);
            confirm1.setVisibility(View.VISIBLE);
            confirm1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickClose false keeps the popup up after the tap, so the caller must
                    // dismiss the returned window itself; click still runs when non-null.
                    if(clickClose){
                        popupWindow.dismiss();
                    }
                    if (click != null) {
                        click.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
            //e  显示窗口的时候，布局显示错误
        }
        return popupWindow;
    }

    /**
     *R.layout.popupwindow_enroll
     */
    public static PopupWindow popupEnrollDialog(Activity local,final Object context,String title,String content,String button,String rightbutton,Boolean dialogclose,final Boolean activityclose) {
        // popupwindow_enroll with an extra imageView_x close. Only BadTokenException is caught
        // here, so a null button or a context that is not a View.OnClickListener throws to the
        // caller.
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_enroll, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView表头
            TextView title_text =  rootView.findViewById(R.id.title);
            title_text.setText(title);
            // TextView内容
            TextView content_text =  rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 关闭按钮
            Button cancel =  rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm =  rootView.findViewById(R.id.confirm);
            Button confirm1 =  rootView.findViewById(R.id.confirm1);
            // 关闭
            ImageView imageView_x = rootView.findViewById(R.id.imageView_x);
            imageView_x.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Same empty-button rule as popupDialog; here a null button throws out of the method.
            if(button.equals("")){
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                confirm1.setText(rightbutton);
                confirm1.setVisibility(View.VISIBLE);
            } else {
                confirm1.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                cancel.setText(button);
                confirm.setText(rightbutton);
                cancel.setOnClickListener((View.OnClickListener) context);
            }
            if(dialogclose){
                // confirm1 dismisses and then finishes context whatever activityclose says; the
                // dismiss listener additionally finishes it when activityclose is true.
                confirm1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        ((Activity) context).finish();
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if(activityclose){
                            ((Activity) context).finish();
                        }
                    }
                });
            }else{
                // dialogclose false: both confirm buttons report to context, as in popupDialog.
                confirm.setOnClickListener((View.OnClickListener) context);
                confirm1.setOnClickListener((View.OnClickListener) context);
            }
        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }
    /**
     *R.layout.popupwindow_cause
     */
    public static PopupWindow popupCause(Activity local, final Object context, String title, String content, String button, String rightbutton, Boolean dialogclose, final Boolean activityclose, List<LineItemCauseInfo> listCause) {
        // popupwindow_cause; the title and content are filled before the cause list.
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_cause, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 请选择错误原因
            TextView title_text =  rootView.findViewById(R.id.title);
            title_text.setText(title);
            // TextView内容
            TextView content_text =  rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 原因列表
            ListView listView =  rootView.findViewById(R.id.listView_cause);
            // The causes come from listCause through LineItemCauseLVAdapter.
            LineItemCauseLVAdapter lineItemCauseLVAdapter = new LineItemCauseLVAdapter(listCause, local);
            listView.setAdapter(lineItemCauseLVAdapter);
            // Row taps go straight to local, which must implement AdapterView.OnItemClickListener
            // or this cast throws.
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) local);

            // 确定按钮
            Button cancel =  rootView.findViewById(R.id.cancel);
            Button confirm =  rootView.findViewById(R.id.confirm);
            Button confirm1 =  rootView.findViewById(R.id.confirm1);
            // Same empty-button rule and listener routing as popupDialog.
            if(button.equals("")){
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                confirm1.setText(rightbutton);
                confirm1.setVisibility(View.VISIBLE);
            } else {
                confirm1.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                cancel.setText(button);
                confirm.setText(rightbutton);
                cancel.setOnClickListener((View.OnClickListener) context);
            }
            if(dialogclose){
                confirm1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if(activityclose){
                            ((Activity) context).finish();
                        }
                    }
                });
            }else{
                confirm.setOnClickListener((View.OnClickListener) context);
                confirm1.setOnClickListener((View.OnClickListener) context);
            }
        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }

    //封禁
    public static void popupForbidden(Activity local,Object context,String title,String content,String button) {
        // The last general popup is closed first, so the ban notice does not sit on top of it.
        if (defaultPopup != null && defaultPopup.isShowing()) defaultPopup.dismiss();
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_general, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // Not focusable; outside taps still close it since outside touch is enabled.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView表头
            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // TextView内容
            TextView content_text = rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Single-button form: only confirm1 shows, labelled with button.
            rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            confirm1.setText(button);
            confirm1.setVisibility(View.VISIBLE);
            confirm1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button replaces the notice with a progress popup and asks
                    // NativeDialogInfo.requestApi for version data; the callback methods decide
                    // what follows.
                    popupWindow.dismiss();
                    PopupWindow progressDialog = new MyDialog().popupProgressDialog(local);
                    NativeDialogInfo.requestApi(local, new NativeDialogInfo.SimpleCallback() {
                        @Override
                        public void onShowUpdateDialog(NativeDialogInfo nativeDialogInfo) {
                            // The spinner is dismissed before the null check, so a null result
                            // still clears it.
                            progressDialog.dismiss();
                            if (nativeDialogInfo == null)
                                return;
                            try {
                                progressDialog.dismiss();
                                // Shows the version prompt without the frequency check
                                // (checkFrequency false). A popup_frequency of 0 is replaced by 3,
                                // is_pass equal to 1 becomes true, and update decides whether the
                                // prompt is mandatory.
                                MyDialog.versionPopupDialog(local, nativeDialogInfo.getApp_addroid_code(), nativeDialogInfo.getApp_android_message(), nativeDialogInfo.getUpdate(), nativeDialogInfo.getIs_pass() == 1, nativeDialogInfo.getPopup_frequency() == 0 ? 3 : nativeDialogInfo.getPopup_frequency()
                                        , false, nativeDialogInfo.getUpdate_url());
                            }catch (Exception e){}

                        }


                        @Override
                        public void onNewestVersion() {
                        /*
                        已经是最新版本
                         */
                            if (local != null && !local.isFinishing() && !local.isDestroyed()) {
                                try {
                                    MyDialog.popupDialog(local, local, "提示", "已经最新版本", "", "确定", true, false);
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void Failure() {
                            try{
                                progressDialog.dismiss();
                            }catch (Exception e){}
                        }
                    }, new Gson(), true, true);
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }


    /**
     * Starts the download without any permission check: the url is put into the static
     * DownloadService.url first, then the application opens the service.
     */
    private static void downloadApkService(final Activity local, String url) {
        final MyApplication ma = (MyApplication) local.getApplicationContext();
        DownloadService.url = url;
        ma.OpenDownloadService(local);
    }

    /**
     * On API 26 and later, without permission to request package installs, shows a two-button
     * prompt whose confirm opens the permission settings through AndPermission and returns without
     * downloading. Otherwise, and on older versions, it starts the same download as
     * downloadApkService.
     */
    public static void setInstallPermission(Activity local,String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canRequestPackageInstalls = local.getPackageManager().canRequestPackageInstalls();
            if (!canRequestPackageInstalls) {
                PopupWindow popupDialog = popupDialog(local, local, "提示", "请在应用权限开启允许安装访问权限", "取消", "确定", null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndPermission.permissionSetting(local).execute();
                    }
                });
                // The returned window's content view is restyled: both buttons lose the bold
                // typeface that popupDialog sets, and cancel takes the nine colour.
                View  contentView = popupDialog.getContentView();
                if(contentView!=null){
                    Button cancel = contentView.findViewById(R.id.cancel);
                    cancel.setTypeface(Typeface.DEFAULT);
                    cancel.setTextColor(local.getResources().getColor(R.color.nine));
                    Button confirm = contentView.findViewById(R.id.confirm);
                    confirm.setTypeface(Typeface.DEFAULT);
                }
                return;
            }
        }
        final MyApplication ma = (MyApplication) local.getApplicationContext();
        DownloadService.url = url;
        ma.OpenDownloadService(local);
    }

    public static void PoPUpdating(final Activity local, String upgrade_title, String upgrade_info, String upgrade_time) {
        // Skipped entirely while versionDialog is non-null, that is while a version or agreement
        // prompt has not been cleared.
        if (versionDialog != null)
            return;
        if (clipPopWindow != null) {
            try {
                clipPopWindow.dismiss();
            } catch (Exception e) {
            }
        }
        // Before the business dialog fragment is dropped, an empty TabRequestBean is stored under
        // whichTab + 1 in the manager's map; for example whichTab 0 goes under key 1, and a
        // negative whichTab stores nothing.
        if (BusinessDialog.dialogFragment != null) {

            if(BusinessDialog.dialogFragment.whichTab>=0&&BusinessDialogManager.getInstance().tabRequestBeanHashMap!=null){
                BusinessDialogManager.getInstance().tabRequestBeanHashMap.put(BusinessDialog.dialogFragment.whichTab+1, new BusinessDialogManager.TabRequestBean());
            }

            BusinessDialog.dialogFragment.dismiss();
            BusinessDialog.dialogFragment = null;
        }
        // A second call while the notice is showing does nothing.
        if (popupUpdating != null && popupUpdating.isShowing())
            return;
        final View rootView = LayoutInflater.from(local).inflate(R.layout.pop_updating, null);
        popupUpdating = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupUpdating.setFocusable(true);
        popupUpdating.setOutsideTouchable(true);
        popupUpdating.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupUpdating);
            popupUpdating.showAtLocation(rootView, Gravity.TOP, 0, 0);

            final ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
            // imageView is measured with UNSPECIFIED specs to get its natural width, and root is
            // then set to that width so the text block lines up with the image.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            imageView.measure(w, h);
            int width = imageView.getMeasuredWidth();

            final LinearLayout root = (LinearLayout) rootView.findViewById(R.id.root);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = width;
            root.setLayoutParams(params);
            ((TextView) rootView.findViewById(R.id.upgrade_title)).setText(upgrade_title);
            ((TextView) rootView.findViewById(R.id.upgrade_info)).setText(upgrade_info);
            ((TextView) rootView.findViewById(R.id.upgrade_time)).setText(upgrade_time);
            OnClickListener click = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupUpdating.dismiss();
                }
            };
            ((LinearLayout) rootView.findViewById(R.id.uptore_ok)).setOnClickListener(click);
            // Every dismissal path (button, outside tap, back) runs this sequence: updating flag
            // off, logout, home-screen intent, then a background thread waits 500 ms and calls
            // System.exit(0).
            popupUpdating.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BusinessDialogManager.getInstance().updating(false);
                    MainActivity.logout(local,false);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    local.startActivity(intent);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            System.exit(0);
                        }
                    }).start();
                    // Cleared while the exit thread is still waiting, so the field is null for the
                    // last moments of the process.
                    popupUpdating = null;
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Shows content in popupwindow_toast and, after the text's first layout, waits showTime
     * milliseconds on a background thread before calling listener.onBack on the UI thread. The
     * popup itself is not closed here; the listener or the user has to close it.
     */
    public static  PopupWindow popupToast(final Activity local, String content, final MyTaskDetailFragment.ToastListener listener, final int showTime) {
        final View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_toast, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        defaultPopup = popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView内容
            final TextView content_view = rootView.findViewById(R.id.content);
            content_view.setText(content);

            content_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first layout pass, so only one timer thread starts.
                    content_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // showTime is in milliseconds; an interrupted sleep skips the
                                // callback.
                                Thread.sleep(showTime);
                                if (listener != null) {
                                    // onBack is moved back to the UI thread because the timer runs
                                    // on its own thread.
                                    local.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onBack();
                                        }
                                    });
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
        } catch (Exception e) {
        }
        // Empty content dismisses the window right away and the closed window is returned.
        if (ExampleUtil.isEmpty(content)) {
            popupWindow.dismiss();
        }
        return popupWindow;
    }

    /*
     *R.layout.popupwindow_toast
     **/
    public static PopupWindow popupToast2(Activity local, String content, final int showTime) {
        // Self-closing variant: no backdrop and no listener; the popup dismisses itself showTime
        // milliseconds after being shown.
        final View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_toast, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        defaultPopup = popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView内容
            final TextView content_view = rootView.findViewById(R.id.content);
            content_view.setText(content);
            //showTime毫秒后自动关闭
            content_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guarded because the host may be gone by the time the delay expires.
                    try {
                        popupWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, showTime);
        } catch (Exception e) {
        }
        // Empty content closes the popup at once; the later delayed dismiss then finds it already
        // closed and stays inside its try.
        if (ExampleUtil.isEmpty(content)) {
            popupWindow.dismiss();
        }
        return popupWindow;
    }


    //帮助说明弹窗
    public static PopupWindow popListHint(Activity activity, String[] content) {
        // Null or empty content returns null without showing anything.
        if(content==null||content.length==0){
            return null;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.pop_gamelisthint, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(activity), OtherStatic.getScreenHeight(activity));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // cancel and btn_go both only close this help popup.
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rootView.findViewById(R.id.btn_go).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            LinearLayout view_content = rootView.findViewById(R.id.view_content);
            // Cleared first, so only the given lines appear.
            view_content.removeAllViews();
            //插入条
            for (String item:content){
                // One item_gamelisthint row per string, added in array order.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.item_gamelisthint, null);
                final TextView view_text = inflate.findViewById(R.id.view_text);
                view_text.setText(item);
                view_content.addView(inflate);
            }

        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }

    //特殊字符串处理
    public static PopupWindow popListSpecial(Activity activity, String[] content) {
        // Null or empty content returns null, as in popListHint.
        if(content==null||content.length==0){
            return null;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.pop_gamelisthint, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(activity), OtherStatic.getScreenHeight(activity));
        // Not focusable, and cancel is hidden below, leaving btn_go as the only button.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_go).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            LinearLayout view_content = rootView.findViewById(R.id.view_content);
            view_content.removeAllViews();
            //插入条
            for (String item:content){
                View inflate = LayoutInflater.from(activity).inflate(R.layout.item_gamelisthint, null);
                final TextView view_text = inflate.findViewById(R.id.view_text);
                // Each line goes through Html.fromHtml, so tags such as <b> are rendered, and a
                // plain < or & in the text is read as markup too.
                view_text.setText(Html.fromHtml(item));
                view_content.addView(inflate);
            }

        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }

    //抽成弹窗
    public static void popSubscribe(final Activity local) {
        // pop_subscribe: cancel closes, btn_go checks registration and the service state before
        // closing.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_subscribe, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);

            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rootView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到抽成
                    if(Account.judgeRegister(local,100,false) ){
                        // If judgeRegister lets the tap through and the service is not open, the
                        // membership popup is shown instead of SubscriptionActivity; when
                        // judgeRegister returns false nothing opens.
                        if(!Account.isOpenService()){
                            popupMember(local);
                        }else {
                            local.startActivity(new Intent(local,SubscriptionActivity.class));
                        }
                    }
                    // This popup is dismissed after the follow-up popup or activity has been
                    // started.
                    popupWindow.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * R.layout.pop_member
     */
    public static PopupWindow popupMember(final Activity local) {
        // pop_member: imageView_x closes, popSubmit1 closes and opens TheMemberActivity.
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_member, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.imageView_x).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // 去开通：进入会员页
            rootView.findViewById(R.id.popSubmit1).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    local.startActivity(new Intent(local, TheMemberActivity.class));
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }

    /**
     * One-button alert: the button closes the popup and then runs callback when non-null. Nothing
     * is returned, and closing by an outside tap skips callback.
     */
    public static void popCustomAlertDialog(final Activity local,  Runnable callback,String title,String content,String buttonText){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_custom_alert_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            TextView cancel = rootView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(callback!=null){
                        callback.run();
                    }
                }
            });
            cancel.setText(buttonText);
            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // TextView内容
            TextView content_view =  rootView.findViewById(R.id.content);
            content_view.setText(content);

        }catch(WindowManager.BadTokenException e){

        }
    }

    /**
     * tv_go_login acts on its own label: the exact login label opens LoginNewActivity and finishes
     * local, any other label opens LogonPhoneActivity and keeps local. That button does not close
     * the popup, and rightTitle must be non-null since equals is called on it.
     */
    public static  void registerTipDialog(Activity local,String title,String content ,String rightTitle){
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_register_tip, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rootView.findViewById(R.id.tv_go_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exact string comparison, so a label with extra spaces takes the
                    // LogonPhoneActivity branch.
                    if(rightTitle.equals("去登录")){
                        Intent intent = new Intent(local, LoginNewActivity.class);
                        local.startActivity(intent);
                        local.finish();
                    }else{
                        Intent intent = new Intent(local, LogonPhoneActivity.class);
                        local.startActivity(intent);
                    }
                }
            });
            // 替换字段
            ((TextView) rootView.findViewById(R.id.tv_go_login)).setText(rightTitle);

            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);

            // TextView内容
            TextView content_view =  rootView.findViewById(R.id.content);
            content_view.setText(content);
        } catch (WindowManager.BadTokenException e) {

        }
    }
    /**
     * pop_ranking_list notice showing title and content, with a close button.
     */
    public static  void popRankingDialog(Activity local, String title,String content){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_ranking_list, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            ((TextView) rootView.findViewById(R.id.content)).setText(content);
        } catch (WindowManager.BadTokenException e) {

        }
    }

    //资质弹窗
    public static  void AptitudeDialog(Activity local, String title,String content){
        // dialog_aptitude bottom sheet: the empty state and the WebView are switched before the
        // window is shown.
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_aptitude, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        // The HTML is built before showing; with null content the empty-state view shows, the
        // WebView is hidden, and loadDataWithBaseURL still runs with an empty string.
        StringBuilder sb = new StringBuilder();
        if (content != null) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
            linearLayout.setVisibility(View.GONE);
            WebView webView = rootView.findViewById(R.id.content);
            webView.setVisibility(View.VISIBLE);
            // MyAptitudeFragment.getHtmlData turns content into the HTML that is loaded further
            // down.
            sb.append(MyAptitudeFragment.getHtmlData(content));
        } else {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
            linearLayout.setVisibility(View.VISIBLE);
            WebView webView = rootView.findViewById(R.id.content);
            webView.setVisibility(View.GONE);
        }
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            WebView webView = rootView.findViewById(R.id.content);
            // Null base and history URLs; the data is loaded as UTF-8 HTML.
            webView.loadDataWithBaseURL(null,sb.toString(),"text/html","utf-8",null);
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Bottom sheet with the company name, code, address and licence image from aptitudeInfo's
     * business qualifications; if any step of that chain is null the empty state shows instead.
     */
    public static void CustomerQualificationDialog(Activity local, String title, final AptitudeInfo aptitudeInfo){
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_customer, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            ImageView iv_business_license = rootView.findViewById(R.id.iv_business_license);

            if (aptitudeInfo != null && aptitudeInfo.getBusiness_qualifications() != null && aptitudeInfo.getBusiness_qualifications().getContent() != null) {
                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
                linearLayout.setVisibility(View.GONE);
                ScrollView scrollView = rootView.findViewById(R.id.content);
                scrollView.setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_company_reaal_name)).setText(aptitudeInfo.getBusiness_qualifications().getContent().getCompany_name());
                ((TextView) rootView.findViewById(R.id.tv_organization_code)).setText(aptitudeInfo.getBusiness_qualifications().getContent().getCode());
                ((TextView) rootView.findViewById(R.id.tv_company_real_address)).setText(aptitudeInfo.getBusiness_qualifications().getContent().getAddress());
                // The licence image is loaded through XmImageLoader with false as its last
                // argument.
                XmImageLoader.loadImage(local,iv_business_license, aptitudeInfo.getBusiness_qualifications().getContent().getBusiness_license(),false);

            } else {
                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
                linearLayout.setVisibility(View.VISIBLE);
                ScrollView scrollView = rootView.findViewById(R.id.content);
                scrollView.setVisibility(View.GONE);
            }

            // Tapping the licence does nothing when its URL is empty; otherwise ImageShower opens
            // with the URL and switchScanQrcode false.
            iv_business_license.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(aptitudeInfo.getBusiness_qualifications().getContent().getBusiness_license())) {
                        return;
                    }
                    String business_license = aptitudeInfo.getBusiness_qualifications().getContent().getBusiness_license();
                    Intent intent = new Intent(local, ImageShower.class);
                    intent.putExtra("url", business_license);
                    intent.putExtra("switchScanQrcode", false);
                    local.startActivity(intent);
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }


    /**
     * Bottom sheet with two underlined links to ArticleDetailActivity and a guarantee list;
     * rl_platform hides when the guarantee content chain is null.
     */
    public static void PlatformSecurityDialog(Activity local, String title,final AptitudeInfo aptitudeInfo){
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_platform, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        ImageView cancel =  rootView.findViewById(R.id.cancel);
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            TextView tv_statement_content2 = rootView.findViewById(R.id.tv_statement_content2);
            TextView tv_statement_content3 = rootView.findViewById(R.id.tv_statement_content3);
            //给 tv_statement_content 加下划线
            tv_statement_content2.getPaint().setFlags(tv_statement_content2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线
            tv_statement_content3.getPaint().setFlags(tv_statement_content3.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线
            // The two links open the same activity with code_name "4" and "5", each with its own
            // title.
            rootView.findViewById(R.id.ll_statement_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(local, ArticleDetailActivity.class);
                    bundle.putString("title", "示例网任务单结算保障制度");
                    bundle.putString("code_name","4");
                    intent.putExtras(bundle);
                    local.startActivity(intent);
                }
            });
           rootView.findViewById(R.id.ll_statement_content2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(local, ArticleDetailActivity.class);
                    bundle.putString("title", "示例网会员违规做单管理条例");
                    bundle.putString("code_name","5");
                    intent.putExtras(bundle);
                    local.startActivity(intent);
                }
            });

            RecyclerView mRv = rootView.findViewById(R.id.mRv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(local);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRv.setLayoutManager(layoutManager);

            // The adapter is attached before data is known, so the list stays empty when there is
            // no guarantee content.
            MyAptitudeListAdapter platformSecurityListAdapter = new MyAptitudeListAdapter(local);
            mRv.setAdapter(platformSecurityListAdapter);
            if (aptitudeInfo != null && aptitudeInfo.getGuarantee() != null && aptitudeInfo.getGuarantee().getContent() != null) {
                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_platform);
                relativeLayout.setVisibility(View.VISIBLE);
                platformSecurityListAdapter.setList(aptitudeInfo.getGuarantee().getContent());
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_platform);
                relativeLayout.setVisibility(View.GONE);
            }

        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Bottom sheet listing RejectInfo rows through RejectListAdapter; a null list hides
     * rl_platform, while an empty list keeps it visible with no rows.
     */
    public static  void RejectDialog(Activity local, String title, List<RejectInfo> info){
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_reject, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            RecyclerView mRv = rootView.findViewById(R.id.mRv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(local);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRv.setLayoutManager(layoutManager);

            RejectListAdapter platformSecurityListAdapter = new RejectListAdapter(local);
            mRv.setAdapter(platformSecurityListAdapter);
            if (info == null) {
                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_platform);
                relativeLayout.setVisibility(View.GONE);
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_platform);
                relativeLayout.setVisibility(View.VISIBLE);
                platformSecurityListAdapter.setList(info);
            }
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Same as RejectDialog with AppealListAdapter and the dialog_appealfailure layout.
     */
    public static void AppealFailureDialog(Activity local, String title, List<RejectInfo> info){
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_appealfailure, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            RecyclerView mRv = rootView.findViewById(R.id.mRv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(local);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRv.setLayoutManager(layoutManager);

            AppealListAdapter appealListAdapter = new AppealListAdapter(local);
            mRv.setAdapter(appealListAdapter);
            if (info == null) {
                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_platform);
                relativeLayout.setVisibility(View.GONE);
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_platform);
                relativeLayout.setVisibility(View.VISIBLE);
                appealListAdapter.setList(info);
            }
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * The fragment is the submit view's click listener and must dismiss the returned window itself
     * when it handles the tap; cancel only closes.
     */
    public static  PopupWindow AppealDialog(Activity local, String title, TaskFragment fragment){
        View rootView = LayoutInflater.from(local).inflate(R.layout.dialog_appeal, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            LinearLayout mRv = rootView.findViewById(R.id.submit);
            mRv.setOnClickListener(fragment);

        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }

    /**
     * pop_poster notice with title and content; iv_dismiss closes it.
     */
    public static void  popPosterDialog(Activity local,String title,String content){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_poster, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.iv_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            ((TextView) rootView.findViewById(R.id.content)).setText(content);

        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * authorization closes the popup and then forwards to listener when non-null; iv_dismiss only
     * closes.
     */
    public static  void  popTabaoAuthorizationDialog(Activity local, View.OnClickListener listener){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taobao_authorization, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.iv_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rootView.findViewById(R.id.authorization).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(listener!=null){
                        listener.onClick(v);
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }
    /**
     * Failure counterpart: re_authorization closes and then forwards to listener when non-null.
     */
    public static  void  popTabaoAuthorizationFailureDialog(Activity local, View.OnClickListener listener){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taobao_authorization_failure, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.iv_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            rootView.findViewById(R.id.re_authorization).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if(listener!=null){
                        listener.onClick(v);
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Content-only tip with a cancel button that closes it.
     */
    public static  void popMyFansTipsDialog(Activity local,String content){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_myfans_tips, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.content)).setText(content);
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * pop_taobao_list notice with title, content and cancel.
     */
    public static  void popTaobaoDialog(Activity local, String title,String content){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_taobao_list, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            ((TextView) rootView.findViewById(R.id.content)).setText(content);
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * pop_welfare_task_tips notice with title, content and cancel.
     */
    public static  void popWelfareDialog(Activity local, String title,String content){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_welfare_task_tips, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            ((TextView) rootView.findViewById(R.id.title)).setText(title);
            ((TextView) rootView.findViewById(R.id.content)).setText(content);
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Task notice stored in the static popTaskDialog so version, agreement and clipboard prompts
     * can close it. Each call overwrites the field, and both buttons clear it only while it still
     * points to this popup.
     */
    public static  void popTaskDialog(Activity local, String content,String user_task_id){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_task, null);
        popTaskDialog = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        // Copy captured by the listeners: if a newer notice replaces the static field, this
        // popup's buttons still close this popup and leave the newer one registered.
        final PopupWindow taskPopup = popTaskDialog;
        popTaskDialog.setFocusable(true);
        popTaskDialog.setOutsideTouchable(true);
        popTaskDialog.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popTaskDialog);
            popTaskDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskPopup.dismiss();
                    if (popTaskDialog == taskPopup) popTaskDialog=null;
                }
            });
            rootView.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(local,
                            TaskDetailActivityV44.class);
                    // Opens TaskDetailActivityV44 for result with request code 10, an empty id and
                    // the given user_task_id; the host's onActivityResult gets code 10 back.
                    intent.putExtra("id", "");
                    intent.putExtra("user_task_id", user_task_id);
                    local.startActivityForResult(intent, 10);
                    taskPopup.dismiss();
                    if (popTaskDialog == taskPopup) popTaskDialog=null;
                }
            });

            ((TextView) rootView.findViewById(R.id.content)).setText(content);
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Single-choice filter list. A row tap selects the item with the same key, clears the others
     * and closes; every dismissal then calls listener.onSelect for each item whose state is true.
     * Example: keys [a, b, c], tap b → states [false, true, false] → onSelect("b") once.
     */
    public static  PopupWindow popFiltrateDialog(final Activity local, final List<TriphaseInfo> list, final CategoryListActivity.FiltrateListener listener){
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_filtrate, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            LinearLayout root = rootView.findViewById(R.id.root);
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            ListView listView = rootView.findViewById(R.id.listView);
            final FiltrateAdapter adapter=new FiltrateAdapter(list,local);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The key comes from the row's FiltrateAdapter.Holder tag; a missing tag or
                    // empty key changes no state, yet the list still closes.
                    FiltrateAdapter.Holder tag = (FiltrateAdapter.Holder) view.getTag();
                    if(tag != null && !TextUtils.isEmpty(tag.key)){
                        for(TriphaseInfo item:list){
                            if(tag.key.equals(item.getKey())){
                                item.setState(true);
                            }else{
                                item.setState(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                }
            });
            // Also runs when the user closes by tapping root, reporting the current selection
            // unchanged; listener must be non-null since it is called without a check.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    for (TriphaseInfo item:list
                         ) {
                        if(item.getState()){
                            listener.onSelect(item.getKey());
                        }
                    }
                }
            });

        } catch (WindowManager.BadTokenException e) {

        }
        return popupWindow;
    }

    /**
     * Scans the installed package list for one fixed package name, ignoring case; returns false
     * for a null activity or when listing throws.
     */
    public static boolean installationTreasure(Activity local) {
        if (local == null)
            return false;
        try {
            List<PackageInfo> pinfo = local.getApplicationContext().getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public static void goToQQAppDownload(Activity local) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse("market://details?id=" + local.getPackageName());
        try {
            i.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
            i.setData(content_url);
            local.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the update prompt in the shared versionDialog slot. update == 1 makes it mandatory;
     * only a non-mandatory prompt with checkFrequency true consults isVersionPopupDone, which also
     * counts this check, and returns null when suppressed. It closes the clipboard popup, the
     * business dialog fragment and the task notice before showing.
     */
    public static PopupWindow versionPopupDialog(final Activity local, int app_addroid_code, String app_android_message, int update, final boolean isPass, int popup_frequency
            , boolean checkFrequency, final String url) {

        if (clipPopWindow != null) {
            try {
                clipPopWindow.dismiss();
            } catch (Exception e) {
            }
        }
        // Example: update 1 skips the frequency check and hides cancel; update 0 with
        // checkFrequency true shows at most once per day and is suppressed once the counted total
        // exceeds popup_frequency.
        boolean mandatory = update == 1;
        if (!mandatory) {
            if (checkFrequency) {
                if (isVersionPopupDone(local, popup_frequency)) {
                    return null;
                }
            }
        }
        try {
            if (BusinessDialog.dialogFragment != null) {

                // Stores an empty TabRequestBean under whichTab + 1 before the fragment is
                // dropped; a negative whichTab stores nothing.
                if(BusinessDialog.dialogFragment.whichTab>=0&&BusinessDialogManager.getInstance().tabRequestBeanHashMap!=null){
                    BusinessDialogManager.getInstance().tabRequestBeanHashMap.put(BusinessDialog.dialogFragment.whichTab+1, new BusinessDialogManager.TabRequestBean());
                }

                BusinessDialog.dialogFragment.dismiss();
                BusinessDialog.dialogFragment = null;
            }
            if (popTaskDialog != null) {
                popTaskDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // The task notice is dismissed and popUpDone is cleared on the current message box.
        if (popTaskDialog != null) {
            try {
                popTaskDialog.dismiss();
                LoginMessageBox msg = Account.getMessage_box();
                if (msg != null) msg.setPopUpDone(false);
            } catch (Exception e) {
            }
        }
        final View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_update_new, null);
        versionDialog = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        versionDialog.setFocusable(false);
        versionDialog.setOutsideTouchable(true);
        versionDialog.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(versionDialog);
            versionDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // TextView表头
            ((TextView) rootView.findViewById(R.id.title)).setText("发现新版本啦！");
            // TextView内容
            TextView content_view = rootView.findViewById(R.id.content);
            content_view.setText(app_android_message);
            // 关闭按钮
            final View cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            Button confirm2 = rootView.findViewById(R.id.confirm2);
            confirm1.setVisibility(View.VISIBLE);
            // isPass shows confirm2 next to the direct download button; otherwise only confirm1 is
            // offered.
            if (isPass) {
                confirm2.setVisibility(View.VISIBLE);
            } else {
                confirm2.setVisibility(View.GONE);
            }
            // Cancel closes and sets versionDialog to null. The window has no dismiss listener, so
            // closing it by an outside tap leaves the field set and PoPUpdating keeps returning
            // early.
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionDialog.dismiss();
                    versionDialog = null;
                }
            });
            // The download button does not close the prompt; it stays up while the download
            // starts.
            confirm1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 开始下载
                    downloadApkService(local, url);
                }
            });


            final Button finalConfirm = confirm1;
            // When installationTreasure finds its package, goToQQAppDownload opens this app's
            // market link there; otherwise the tap is passed to confirm1 via performClick,
            // starting the direct download.
            confirm2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (installationTreasure(local)) {
                        goToQQAppDownload(local);
                    } else {
                        finalConfirm.performClick();
                    }
                }
            });
            // Mandatory: outside taps no longer close it, cancel is hidden, a key listener on
            // rootView consumes KEYCODE_BACK, and NativeDialogInfo.isShowForceUpdate is set.
            if (mandatory) {//隐藏取消按钮/不可关闭
                versionDialog.setOutsideTouchable(false);
                cancel.setVisibility(View.GONE);
                rootView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                NativeDialogInfo.isShowForceUpdate = true;

            }
        } catch (WindowManager.BadTokenException e) {

        }
        // Returns the static versionDialog, also when showing threw a BadTokenException.
        return versionDialog;
    }

    /**
     * Download confirmation for a ShopAppInfo: download and cancel go straight to the caller's
     * listeners, which must dismiss the returned window. The local name versionDialog shadows the
     * static field, which stays untouched.
     */
    public static  PopupWindow downloadHintDialog(final Activity local,View.OnClickListener clickRight, View.OnClickListener clickLeft,ShopAppInfo bean){
        View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_downloadhint, null);
        final PopupWindow versionDialog = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        versionDialog.setFocusable(true);
        versionDialog.setOutsideTouchable(true);
        versionDialog.setBackgroundDrawable(new ColorDrawable(0x55000000));
        //下载
        ((TextView)rootView.findViewById(R.id.download)).setOnClickListener(clickRight);
        ((ImageView)rootView.findViewById(R.id.cancel)).setOnClickListener(clickLeft);
        ((TextView)rootView.findViewById(R.id.view_title)).setText(bean.getTitle());
        ((TextView)rootView.findViewById(R.id.view_appname)).setText(bean.getApp_name());
        // Views are bound before showing, so a null bean throws before any window appears; the
        // logo is loaded through XmImageLoader and the round layout gets a 6 dp corner radius.
        XmImageLoader.loadImage(local,(ImageView)rootView.findViewById(R.id.view_logo),bean.getLogo());
        ((RoundRectLayout)rootView.findViewById(R.id.roundRectLayout)).setRound(OtherStatic.dip2px(local,6));

        try {
            fitPopupWindowOverStatusBar(versionDialog);
            versionDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);

        } catch (WindowManager.BadTokenException e) {

            // A BadTokenException is logged and the unshown window returned.
            Log.d("BadTokenException", e.toString());
        }
        return versionDialog;
    }




    /**
     * Shows an agreement page in a WebView inside the shared versionDialog slot. Returns null when
     * the event or its URL is missing or the agreement was already handled this session; otherwise
     * closes the clipboard popup, business dialog fragment and task notice first.
     */
    public static PopupWindow contractPopupDialog(final  FragmentActivity local, AgreementEvent agreementEvent) {
        if(agreementEvent==null||TextUtils.isEmpty(agreementEvent.getAgreement_url()))
            return null;
        if(NativeDialogInfo.hasHandledAgreementInCurrentSession)
            return null;
        if (clipPopWindow != null) {
            try {
                clipPopWindow.dismiss();
            } catch (Exception e) {
            }
        }
        try {
            if (BusinessDialog.dialogFragment != null) {

                // Same bookkeeping as the other prompts: an empty TabRequestBean under whichTab +
                // 1 when whichTab is not negative.
                if(BusinessDialog.dialogFragment.whichTab>=0&&BusinessDialogManager.getInstance().tabRequestBeanHashMap!=null){
                    BusinessDialogManager.getInstance().tabRequestBeanHashMap.put(BusinessDialog.dialogFragment.whichTab+1, new BusinessDialogManager.TabRequestBean());
                }

                BusinessDialog.dialogFragment.dismiss();
                BusinessDialog.dialogFragment = null;
            }
            if (popTaskDialog != null) {
                popTaskDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Dismisses the task notice and clears popUpDone on the message box.
        if (popTaskDialog != null) {
            try {
                popTaskDialog.dismiss();
                LoginMessageBox msg = Account.getMessage_box();
                if (msg != null) msg.setPopUpDone(false);
            } catch (Exception e) {
            }
        }
        final View rootView = LayoutInflater.from(local).inflate(R.layout.popupwindow_contract, null);
        versionDialog = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        versionDialog.setFocusable(false);
        versionDialog.setOutsideTouchable(true);
        versionDialog.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(versionDialog);
            versionDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // 关闭按钮
            final View cancel = rootView.findViewById(R.id.cancel);
            final View close = rootView.findViewById(R.id.close);
            // Cancel leads on into the app: it marks the agreement handled for this session,
            // caches the agreement time under private_contract_time_key, starts MainActivity and
            // finishes local.
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(versionDialog!=null)versionDialog.dismiss();
                    NativeDialogInfo.isShowForceUpdate=false;
                    versionDialog = null;
                    NativeDialogInfo.hasHandledAgreementInCurrentSession=true;
                    if(agreementEvent!=null){
                        OtherStatic.cacheJson(local,"private_contract_time_key",agreementEvent.getAgreement_time());
                    }
                    Intent intent = new Intent();
                    intent.setClass(local, MainActivity.class);
                    local.startActivity(intent);
                    local.finish();
                }
            });
            // Close finishes local without recording anything, so a later call in this session
            // still shows the prompt.
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(versionDialog!=null)versionDialog.dismiss();
                    NativeDialogInfo.isShowForceUpdate=false;
                    versionDialog = null;
                    local.finish();
                }
            });
            final WebView webView = rootView.findViewById(R.id.webView);
            final View back = rootView.findViewById(R.id.back);
            // back walks the WebView history; onPageFinished shows it only when there is a page to
            // go back to.
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.goBack();
                }
            });
            // Any dismissal clears isShowForceUpdate; it is set to true at the end of this setup.
            versionDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    NativeDialogInfo.isShowForceUpdate=false;
                }
            });
            // WebViewTool configures the view before the first loadUrl.
            new WebViewTool().setWebViewData(webView,local);
            webView.loadUrl(agreementEvent.getAgreement_url());
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    if (webView.canGoBack()) {
                        back.setVisibility(View.VISIBLE);
                    } else {
                        back.setVisibility(View.GONE);
                    }
                }
            });
            // isShowForceUpdate stays true while this prompt is up; the cancel, close and dismiss
            // handlers clear it.
            NativeDialogInfo.isShowForceUpdate=true;
        } catch (WindowManager.BadTokenException e) {

        }
        return versionDialog;
    }

    /**
     * Counting check; the same as calling the three-argument form with needIncrement true.
     */
    public static boolean isVersionPopupDone(Context local, int frequency) {
        return isVersionPopupDone(local,frequency,true);
    }
    /**
     * Loads the counter record, restarts todayCount when the stored day differs from today's
     * yyyy-MM-dd, optionally counts this check, saves, and returns true (suppress) when todayCount
     * > 1 or versionPopCount > frequency. Suppressed checks are counted too. Example with
     * frequency 3: day 1 first check → today 1, total 1 → false; second check → today 2, total 2 →
     * true; day 2 → total 3 → false; day 3 → total 4 → true.
     */
    public static boolean isVersionPopupDone(Context local, int frequency,boolean needIncrement) {
        String data = OtherStatic.getCacheJson(local, "versionDialogCacheInfo");
        Gson gson = new Gson();
        // An empty cache, including after isVersionNewest, starts a fresh record with zero counts
        // and no lastDay.
        if(TextUtils.isEmpty(data)){
            versionDialogCacheInfo = new VersionDialogCacheInfo();
        }else{
            versionDialogCacheInfo = gson.fromJson(data,VersionDialogCacheInfo.class);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same day: both counters grow by one when counting; with needIncrement false nothing
        // changes.
        if(sdf.format(new Date()).equals(versionDialogCacheInfo.lastDay)){
            if(needIncrement){
                versionDialogCacheInfo.versionPopCount++;
                versionDialogCacheInfo.todayCount++;
            }
        }else{
            // New day: todayCount restarts at 0 before the optional increment, while
            // versionPopCount keeps growing across days; with needIncrement false the result then
            // depends only on the total.
            versionDialogCacheInfo.lastDay = sdf.format(new Date());
            versionDialogCacheInfo.todayCount = 0;
            if(needIncrement){
                versionDialogCacheInfo.versionPopCount++;
                versionDialogCacheInfo.todayCount++;
            }
        }
        // The record is saved on every call, so the day rollover is stored even when nothing was
        // counted.
        OtherStatic.cacheJson(local,"versionDialogCacheInfo", gson.toJson(versionDialogCacheInfo));

        boolean b = versionDialogCacheInfo.todayCount > 1 || versionDialogCacheInfo.versionPopCount > frequency;
        Log.e("versionDialogCacheInfo","是否检查 = "+!needIncrement+",今天弹窗次数 = "+versionDialogCacheInfo.todayCount+",总弹窗次数 = "+versionDialogCacheInfo.versionPopCount+",需要总弹窗 = "+frequency+" ,"+versionDialogCacheInfo.toString());
        return b;
    }
    /**
     * Resets the frequency record by caching an empty string, which isVersionPopupDone reads as a
     * fresh record.
     */
    public static void isVersionNewest(Context local) {
        OtherStatic.cacheJson(local, "versionDialogCacheInfo", "");

    }




    //提示弹窗
    public static PopupWindow PopHint(final Activity local, String hint) {
        // Sized from DisplayMetrics rather than OtherStatic, and shown without
        // fitPopupWindowOverStatusBar or a try block, so a BadTokenException from showAtLocation
        // reaches the caller.
        DisplayMetrics dm = new DisplayMetrics();
        local.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final View rootView = LayoutInflater.from(local).inflate(R.layout.pop_hint, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, dm.widthPixels, dm.heightPixels);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
        final View ktfw_ok = rootView.findViewById(R.id.ktfw_ok);
        final TextView tv = rootView.findViewById(R.id.hint);
        // An empty hint keeps the text defined in the layout.
        if (!TextUtils.isEmpty(hint)) {
            tv.setText(hint);
        }
        ktfw_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }



    /*
     *R.layout.pop_clip
     **/
    public static PopupWindow clipDialog(final Activity local, final String content) {
        // Only one clipboard popup at a time; the early return yields null.
        if (clipPopWindow != null)
            return null;
        Log.e("clipDialog","content = "+content+",activity = " + local.getClass().getSimpleName());

        // Yields to a showing version or agreement prompt, and to the updating notice whenever
        // popupUpdating is set.
        if (versionDialog != null && versionDialog.isShowing())//版本弹窗存在 不显示
            return null;
        if (popupUpdating != null)//更新弹窗存在 不显示
            return null;
        // Rejects empty content, a lone newline, space or tab, text with characters outside
        // letters, digits, CJK ideographs and whitespace (isMatch), or text equal to the one last
        // stored by setClipLastText. Example: "abc123" passes if it differs from the stored text;
        // "abc!" fails isMatch.
        if (TextUtils.isEmpty(content)||content.equals("\n")||content.equals(" ")||content.equals("\t")||!isMatch(content)||isEqualLast(local,content)) {
            clipPopWindow=null;
            return null;
        }
        // The business dialog fragment is dropped the same way as in the version prompt, with its
        // tab recorded under whichTab + 1.
        if (BusinessDialog.dialogFragment != null) {
            Log.e("BusinessDialog","BusinessDialog.dialogFragment != null");

            if(BusinessDialog.dialogFragment.whichTab>=0&&BusinessDialogManager.getInstance().tabRequestBeanHashMap!=null){
                BusinessDialogManager.getInstance().tabRequestBeanHashMap.put(BusinessDialog.dialogFragment.whichTab+1, new BusinessDialogManager.TabRequestBean());
            }
            BusinessDialog.dialogFragment.dismiss();
            BusinessDialog.dialogFragment = null;
        }
        // The task notice is closed and popUpDone cleared before the clipboard popup takes the
        // screen.
        if (popTaskDialog != null) {
            try {
                popTaskDialog.dismiss();
                LoginMessageBox msg = Account.getMessage_box();
                if (msg != null) msg.setPopUpDone(false);
            } catch (Exception e) {
            }
        }
        View rootView = LayoutInflater.from(local).inflate(R.layout.pop_clip, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(local), OtherStatic.getScreenHeight(local));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0);
            // Clears clipClipPopWindow only while it still points here, so an older popup's
            // dismissal cannot unregister a newer one.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (clipPopWindow == popupWindow) clipPopWindow = null;
                }
            });
            rootView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    clipPopWindow=null;
                }
            });
            rootView.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    clipPopWindow=null;
                    // ok opens SearchActivity with the content as searchWord.
                    Intent intent = new Intent(local, SearchActivity.class);
                    intent.putExtra("searchWord",content);
                    local.startActivity(intent);
                    clipPopWindow=null;
                }
            });
            ((TextView) rootView.findViewById(R.id.content)).setText(content);
            // Registered after binding; a BadTokenException before this point leaves the field
            // null.
            clipPopWindow = popupWindow;
            try {
                Context applicationContext = local.getApplicationContext();
                // The clipboard is emptied once the content is offered, using the older
                // ClipboardManager.setText; failures are ignored.
                ClipboardManager cm = (ClipboardManager) local.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("");
            }catch (Exception e){}
        } catch (WindowManager.BadTokenException e) {
            clipPopWindow=null;

        }
        return popupWindow;
    }

    //判断上次复制的内容是否相等
    private static boolean isEqualLast(Activity local, String content) {
        // Empty text counts as already seen, so clipDialog rejects it.
        if(TextUtils.isEmpty(content))
            return true;
        // Compares with the text cached under ClipBoardText by setClipLastText; an exact match
        // means already offered.
        String cacheJson = OtherStatic.getCacheJson(local, "ClipBoardText");
        return content.equals(cacheJson);
    }

    // 存储上次复制的内容
    public static void setClipLastText(Context local , String content) {
        // Empty text is ignored, leaving the previous stored text in place.
        if(TextUtils.isEmpty(content))
            return;
        OtherStatic.cacheJson(local,"ClipBoardText",content);
    }
    //判断中英文以及字符
    public static  boolean isMatch(String content) {
        //字母、数字、中文及空白字符
        String pattern = "^[A-Za-z0-9\\u4E00-\\u9FA5\\s]*$";
        // Pattern.matches needs the whole string to match, and * also accepts the empty string.
        // Example: "你好 abc 12" matches, "abc-12" does not because of the hyphen.
        return Pattern.matches(pattern, content);
    }

    /*
    *R.layout.popupwindow_general
     */
    public static PopupWindow popupDialogNew(Activity activity, final Object context, String title, String content, String button, String rightbutton, Boolean dialogclose, final Boolean activityclose,View.OnClickListener clickRight) {
        // Variant of popupDialog where cancel closes itself and confirm goes to clickRight when
        // dialogclose is false; context is used only to finish it on dismissal.
        if (activity == null) {
            return null;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_general, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, OtherStatic.getScreenWidth(activity), OtherStatic.getScreenHeight(activity));
        defaultPopup = popupWindow;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        try {
            fitPopupWindowOverStatusBar(popupWindow);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            // TextView表头
            TextView title_text = rootView.findViewById(R.id.title);
            title_text.setText(title);
            title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // TextView内容
            TextView content_text = rootView.findViewById(R.id.content);
            content_text.setText(content);
            // 关闭按钮
            Button cancel = rootView.findViewById(R.id.cancel);
            // 确定按钮
            Button confirm = rootView.findViewById(R.id.confirm);
            Button confirm1 = rootView.findViewById(R.id.confirm1);
            cancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            confirm1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // A null button throws here; the catch shows the exception message as a toast.
            if (button.equals("")) {
                rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                confirm.setVisibility(View.GONE);
                confirm1.setText(rightbutton);
                confirm1.setVisibility(View.VISIBLE);
            } else {
                confirm1.setVisibility(View.GONE);
                confirm.setVisibility(View.VISIBLE);
                cancel.setText(button);
                confirm.setText(rightbutton);
            }
            // dialogclose true: confirm1 closes, and dismissal finishes context when activityclose
            // is true.
            if (dialogclose) {
                confirm1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (activityclose) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
            } else {
                // clickRight does not close the popup; it must dismiss the returned window itself
                // if needed.
                confirm.setOnClickListener(clickRight);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            // Unlike the other general builders, a failure here reaches the user as a short toast
            // with the exception message.
            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
            //e  显示窗口的时候，布局显示错误
        }
        // Same empty or token-expired auto-dismiss as popupDialog.
        if (ExampleUtil.isEmpty(content)
                || "token已过期，请重新登录".equals(content)) {
            try {
                if (popupWindow != null)
                    popupWindow.dismiss();
            } catch (Exception e) {
            }
        }
        return popupWindow;
    }

    /**
     * Gson record behind the version prompt's frequency limit; its field names are the JSON keys
     * of the cached string, so renaming them loses stored counts.
     */
    public static class VersionDialogCacheInfo {
        /**
         * Day of the last check in yyyy-MM-dd form, compared as a plain string.
         */
        public String lastDay;
        /**
         * Checks counted on lastDay.
         */
        public int todayCount;
        /**
         * Checks counted across all days since the record was last cleared by isVersionNewest.
         */
        public int versionPopCount;

        @Override
        public String toString() {
            return "VersionDialogCacheInfo{lastDay='" + lastDay + "', versionPopCount=" + versionPopCount
                    + ", todayCount=" + todayCount + "}";
        }
    }
}
